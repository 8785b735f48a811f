/*
 * Spring repository for sync Queue records with Long keys, relying wholly on BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SyncQueueDao;
import com.brasarix.iam.model.sync.Queue;

import org.springframework.stereotype.Repository;

@Repository
public class SyncQueueDaoImpl extends BaseDaoImpl<Queue, Long> implements SyncQueueDao {

}
