/*
 * Spring service for timer tasks: findAndExecute takes the tasks that the DAO's findAndUpdate
 * returns, stamps each with now as its previous run and the next cron time, sets status 3 and
 * saves it. The two batch methods write status 1 or 2 per id through updatesfyx.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.TimerTaskDao;
import com.brasarix.iam.model.sync.TimerTask;
import com.brasarix.iam.service.TimerTaskService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.scheduling.support.CronTrigger;
import org.springframework.scheduling.support.SimpleTriggerContext;
import org.springframework.stereotype.Service;

/**
 * 计划任务服务层实现
 */
@Service("syncTimerTaskService")
public class TimerTaskServiceImpl extends BaseServiceImpl<TimerTask, Long> implements TimerTaskService {

	private TimerTaskDao timerTaskDao;

	@Resource
	public void setTimerTaskDao(TimerTaskDao timerTaskDao) {
		this.timerTaskDao = timerTaskDao;
		this.baseDao = timerTaskDao;
	}

	@Override
	public List<TimerTask> findAndExecute() {

		// 查询计时任务并自动更新执行时间
		List<TimerTask> list = timerTaskDao.findAndUpdate();

		for(TimerTask timerTask : list){
			System.out.println("timerTask.getCronExpression()="+timerTask.getCronExpression());

			// An empty SimpleTriggerContext has no last completion, so CronTrigger computes the
			// next time from now; a malformed expression throws IllegalArgumentException and ends
			// the loop there.
			CronTrigger c = new CronTrigger(timerTask.getCronExpression());
			timerTask.setPreExecuteTime(new Date());
			timerTask.setNextExecuteTime(c.nextExecutionTime(new SimpleTriggerContext()));
			timerTask.setStatus(3);
			timerTaskDao.edit(timerTask);
		}

		return list;
	}

	@Override
	public void sfyx(Long[] ids){
		TimerTask timerTask = new TimerTask();	        
		for(Long id :ids){
			timerTask.setId(id);
			timerTask.setStatus(1);
			timerTaskDao.updatesfyx(timerTask);
		}
}

	@Override
	public void sfyxStop(Long[] ids) {
		TimerTask timerTask = new TimerTask();	        
        for(Long id :ids){
        	timerTask.setId(id);
        	timerTask.setStatus(2);
        	timerTaskDao.updatesfyx(timerTask);
        }
		
	}

}
