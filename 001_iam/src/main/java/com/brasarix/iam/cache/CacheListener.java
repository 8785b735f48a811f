package com.brasarix.iam.cache;

import com.brasarix.iam.cache.memery.CacheProcess;

/**
 * 集群缓存消息监听
 * 
 */
public abstract class CacheListener extends Thread {
	
	/**
	 * Subclasses are expected to check this flag in their loop; setting it to false asks the
	 * listener to stop.
	 */
	protected boolean runStatus = true;
	
	/**
	 * 监听队列消息
	 * @param message
	 */
	public abstract void receive(Object message);
	
	/**
	 * 注册
	 * @param type
	 * @param cache
	 */
	public abstract void register(Class type, CacheProcess cache);
	
	/**
	 * 设置状态
	 */
	public void setRunStatus(boolean runStatus) {
		this.runStatus = runStatus;
	}
}
