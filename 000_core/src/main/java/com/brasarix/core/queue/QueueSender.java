package com.brasarix.core.queue;

import com.brasarix.core.queue.process.BaseProcess;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Hands each entity to every registered process. Inside a transaction the hand-off waits for the
 * commit, so the processes see the committed rows.
 */
public class QueueSender {

	/**
	 * Copy-on-write lets register() run while a dispatch is iterating.
	 */
	private final List<BaseProcess> processes = new CopyOnWriteArrayList<BaseProcess>();

	public void register(BaseProcess process) {
		processes.add(process);
	}

	public void add(final Object entity) {
		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			// After a rollback afterCommit never runs, so nothing is dispatched.
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
				@Override
				public void afterCommit() {
					dispatch(entity);
				}
			});
		} else {
			// No transaction synchronization on this thread, so the processes get the entity at
			// once.
			dispatch(entity);
		}
	}

	private void dispatch(Object entity) {
		for (BaseProcess process : processes) {
			process.add(entity);
		}
	}
}
