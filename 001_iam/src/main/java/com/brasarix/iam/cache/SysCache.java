/*
 * Base thread for caches. run checks once a second and calls the subclass's loadAll when nothing
 * has loaded yet or when more than SysConfigCache.DATA_RELOAD_TIME milliseconds have passed since
 * the last load. start is a PostConstruct hook, so the container launches the thread.
 */
package com.brasarix.iam.cache;

import java.lang.reflect.Field;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SysCache extends Thread {
	protected Log log = LogFactory.getLog(this.getClass());

	private Long UPLOAD_TIME;

	public abstract void loadAll();

	@Override
	public void run() {
		while (true) {
			
			if (UPLOAD_TIME == null || System.currentTimeMillis() - UPLOAD_TIME > SysConfigCache.DATA_RELOAD_TIME) {
				try {
					loadAll();
				} catch (Exception e) {
					log.error("load cache error", e);
				}
				// The time is stamped even when loadAll throws, so a failed load is retried only
				// after the full interval, not on the next second.
				UPLOAD_TIME = System.currentTimeMillis();
			}
			
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				log.error("load cache error", e);
			}
		}
	}

	public void setField(Field field, String value) {
		try {
			if (field.getType() == Long.class) {
				field.set(null, Long.valueOf(value));
			} else if (field.getType() == Integer.class) {
				field.set(null, Integer.valueOf(value));
			} else if (field.getType() == boolean.class) {

				// Only the exact string 1 gives true; any other value gives false.
				field.set(null, value.equals("1") ? true : false);

			} else if (field.getType() == int.class) {
				field.set(null, Integer.valueOf(value));
			} else {
				field.set(null, value);
			}
		} catch (Exception e) {
			log.error("load sysconfig ", e);
		}
	}
	@PostConstruct
	@Override
	public synchronized void start() {
		super.start();
	}
}
