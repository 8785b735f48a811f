/*
 * Contract for a timed task, given its task id and next run time.
 */
package com.brasarix.iam.compoment;

import java.util.Date;

/**
 * 定时任务组件接口：组件jar中的任务类实现此接口
 */
public interface TaskInterface {

	void run(Long timerTaskId, Date nextExecuteTime) throws Exception;
}
