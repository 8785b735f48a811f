package com.brasarix.iam.dao;

import com.brasarix.iam.model.sync.Queue;

/**
 * 同步队列Dao
 */
public interface SyncQueueDao extends BaseDao<Queue, Long> {

}
