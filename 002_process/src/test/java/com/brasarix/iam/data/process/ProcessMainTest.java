/*
 * Checks that startProcesses leaves a live thread of each of the four process types, telling them
 * apart by each thread's runtime class.
 */
package com.brasarix.iam.data.process;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.cache.memery.UDPCacheListener;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

@ProcessTest
class ProcessMainTest {

	@Resource
	ApplicationContext context;

	@Test
	void startsTheProcesses() {
		// Starts the processes only if no earlier test in this run already did.
		ProcessTest.Started.started(context);
		Set<Class<?>> running = new HashSet<Class<?>>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive()) {
				running.add(thread.getClass());
			}
		}
		assertTrue(running.contains(SysLogProcess.class));
		assertTrue(running.contains(SyncProcess.class));
		assertTrue(running.contains(TimerTaskProcess.class));
		assertTrue(running.contains(UDPCacheListener.class));
	}
}
