/*
 * Service contract for timer tasks, adding a call that finds and executes tasks and two batch
 * operations over id arrays.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sync.TimerTask;

import java.util.List;

public interface TimerTaskService extends BaseService<TimerTask, Long> {
	
	public List<TimerTask> findAndExecute();
	
	public void sfyx(Long[] ids);
	
	public void sfyxStop(Long[] ids);
	
}
