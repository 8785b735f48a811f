package com.brasarix.iam.cache;

/**
 * 策略缓存
 */
public class PolicyCache {
	
}
