package com.brasarix.iam.cam;

/**
 * 常量
 */
public class Constants {

	/**
	 * 时间策略：允许
	 */
	public static final Long TIMEPOLICYIsAllow1 = 1L;

	/**
	 * 时间策略：不允许
	 */
	public static final Long TIMEPOLICYIsAllow2 = 2L;
}
