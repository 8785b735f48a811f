package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.PwdLog;

/**
 * 密码修改日志Dao
 */
public interface PwdLogDao extends BaseDao<PwdLog, Long> {

}
