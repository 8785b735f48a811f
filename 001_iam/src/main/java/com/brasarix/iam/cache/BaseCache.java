/*
 * Base for caches that each run on their own thread. start runs after construction, and run wakes
 * once a second. It calls the subclass's loadAll the first time, then again whenever more than
 * SysConfigCache.CACHE_RELOAD_TIME milliseconds have passed since the last attempt. setField
 * writes text into a static field, converting it first for Long, Integer, int and boolean fields.
 */
package com.brasarix.iam.cache;

import java.lang.reflect.Field;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 缓存基类
 */
public abstract class BaseCache extends Thread {

	protected Log log = LogFactory.getLog(getClass());
	/**
	 * Time in milliseconds of the last load attempt; it is null until the first attempt, which
	 * makes run load at once.
	 */
	private Long UPLOAD_TIME;

	/**
	 * 缓存重新加载时间，在系统配置的重载时间上增加5分钟
	 */
	public int getCacheReloadTime() {
		// Example: a reload time of 600000 ms gives 900000 ms.
		return SysConfigCache.CACHE_RELOAD_TIME.intValue() + (5 * 60 * 1000);
	}

	/**
	 * 重新加载缓存
	 */
	public abstract void loadAll();

	@Override
	public void run() {
		while (true) {
			if (UPLOAD_TIME == null || ((System.currentTimeMillis() - UPLOAD_TIME) > SysConfigCache.CACHE_RELOAD_TIME)) {
				// A failed load is logged and tried again at the next reload time, so the thread
				// keeps reloading this cache.
				try {
					loadAll();
				} catch (Exception e) {
					log.error("load cache error", e);
				}
				UPLOAD_TIME = System.currentTimeMillis();
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				log.error("load cache error", e);
			}
		}
	}

	/**
	 * 设置属性值
	 */
	public void setField(Field field, String value) {
		try {
			if (field.getType() == Long.class) {
				field.set(null, Long.valueOf(value));
			} else if (field.getType() == Integer.class) {
				field.set(null, Integer.valueOf(value));
			} else if (field.getType() == boolean.class) {
				// Only "1" or "true" give true; any other text gives false. Passing null as the
				// target means only static fields can be set.
				field.set(null, (value.equals("1") || value.equals("true")) ? true : false);
			} else if (field.getType() == int.class) {
				field.set(null, Integer.valueOf(value));
			} else {
				field.set(null, value);
			}
		} catch (Exception e) {
			log.error("load sysconfig ", e);
		}
	}

	
	@Override
	@PostConstruct
	public synchronized void start() {
		super.start();
	}
}
