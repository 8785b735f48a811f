/*
 * Log service whose only code of its own wires in the sync log DAO. Generic persistence comes from
 * the base service once baseDao is set.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SyncLogDao;
import com.brasarix.iam.model.sync.Log;
import com.brasarix.iam.service.SyncLogService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("syncLogService")
public class SyncLogServiceImpl extends BaseServiceImpl<Log, Long> implements
		SyncLogService {

	private SyncLogDao syncLogDao;

	@Resource
	public void setSyncLogDao(SyncLogDao syncLogDao) {
		this.syncLogDao = syncLogDao;
		this.baseDao = syncLogDao;
	}

}
