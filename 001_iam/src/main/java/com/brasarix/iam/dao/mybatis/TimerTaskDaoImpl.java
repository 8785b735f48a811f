/*
 * Runs the findAndUpdate statement and updates timer-task status through updateStatus.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.TimerTaskDao;
import com.brasarix.iam.model.sync.TimerTask;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TimerTaskDaoImpl extends BaseDaoImpl<TimerTask, Long> implements TimerTaskDao {
    @Override
    public List<TimerTask> findAndUpdate() {
        // The current time is the only parameter passed to the statement.
        return super.getSqlSession().selectList(super.findName("findAndUpdate"), new Date());
    }

    @Override
    public void updatesfyx(TimerTask timerTask) {
        // The whole TimerTask object is the parameter of the status update.
        super.getSqlSession().update(findName("updateStatus"), timerTask);

    }
}
