package com.brasarix.iam.cache;

/**
 * 集群缓存消息发送
 * 
 */
public interface CacheSender {
	
	/**
	 * 发送消息
	 * @param msg
	 */
	public void sendMsg(Object msg);
}
