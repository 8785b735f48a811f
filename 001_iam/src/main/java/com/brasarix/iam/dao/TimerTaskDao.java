package com.brasarix.iam.dao;

import com.brasarix.iam.model.sync.TimerTask;

import java.util.List;

/**
 * <p>
 * ClassName: TimerTaskDao <br/>
 * </p>
 * <p>
 *      定时任务表Dao
 * </p>
 */
public interface TimerTaskDao extends BaseDao<TimerTask, Long> {

	/**
	 * 根据执行类型查询,并更新最后执行时间为当前时间
	 * @return
	 */
	List<TimerTask> findAndUpdate();
	
	/**
	 * Updates the active or locked flag of the given timer task.
	 */
	void updatesfyx(TimerTask tt);

}
