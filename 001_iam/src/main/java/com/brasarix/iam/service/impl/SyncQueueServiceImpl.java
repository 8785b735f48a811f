/*
 * Queue service with no methods of its own. The injected setter stores the sync queue DAO and also
 * sets baseDao, which the inherited base service methods use.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SyncQueueDao;
import com.brasarix.iam.model.sync.Queue;
import com.brasarix.iam.service.SyncQueueService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("syncQueueService")
public class SyncQueueServiceImpl extends BaseServiceImpl<Queue, Long> implements
		SyncQueueService {

	private SyncQueueDao syncQueueDao;

	@Resource
	public void setSyncQueueDao(SyncQueueDao syncQueueDao) {
		this.syncQueueDao = syncQueueDao;
		this.baseDao = syncQueueDao;
	}

}
