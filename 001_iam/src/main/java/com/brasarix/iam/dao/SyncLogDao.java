package com.brasarix.iam.dao;

import com.brasarix.iam.model.sync.Log;

/**
 * 同步历史日志Dao
 */
public interface SyncLogDao extends BaseDao<Log, Long> {

}
