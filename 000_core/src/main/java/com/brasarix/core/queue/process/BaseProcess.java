package com.brasarix.core.queue.process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A consumer thread with its own queue. run() loads the configuration at start and again every
 * reloadTime ms (checked at least once a second, so a new reloadTime applies to a running process),
 * and passes each queued entity to process(); failures are logged and the loop goes on.
 */
public abstract class BaseProcess extends Thread {

	protected Log log = LogFactory.getLog(getClass());

	private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

	/**
	 * Volatile so a setReloadTime from another thread is seen by run().
	 */
	private volatile long reloadTime = 60000;

	public BaseProcess() {
		setName(getClass().getSimpleName());
		// As a daemon the JVM may exit with entities still queued; those are lost.
		setDaemon(true);
	}

	public void setReloadTime(long reloadTime) {
		this.reloadTime = reloadTime;
	}

	/** Queues the entity for this process. */
	public void add(Object entity) {
		queue.offer(entity);
	}

	public abstract void process(Object entity);

	public abstract void loadConfig();

	@Override
	public void run() {
		long lastLoad = 0;
		while (!isInterrupted()) {
			if (System.currentTimeMillis() - lastLoad >= reloadTime) {
				try {
					loadConfig();
				} catch (Exception e) {
					log.error("load config error", e);
				}
				// Set even after a failed load, so the retry waits a full reloadTime.
				lastLoad = System.currentTimeMillis();
			}
			Object entity;
			try {
				// Waits until the next reload, between 1 and 1000 ms: 60000 ms reload with 59500
				// elapsed waits 500.
				entity = queue.poll(Math.max(1, Math.min(1000, lastLoad + reloadTime - System.currentTimeMillis())),
						TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				break;
			}
			if (entity != null) {
				try {
					process(entity);
				} catch (Exception e) {
					log.error("process error", e);
				}
			}
		}
	}
}
