/*
 * Persists sync configuration rows through the inherited base-service operations. The only wiring
 * this class adds is the setter, which shares its DAO as baseDao.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SyncConfigDao;
import com.brasarix.iam.model.sync.Config;
import com.brasarix.iam.service.SyncConfigService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * WS外出信息管理
 */
@Service("syncConfigService")
public class SyncConfigServiceImpl extends BaseServiceImpl<Config, Long> implements SyncConfigService {

	private SyncConfigDao syncConfigDao;

	@Resource
	public void setSyncConfigDao(SyncConfigDao syncConfigDao) {
		this.syncConfigDao = syncConfigDao;
		this.baseDao = syncConfigDao;
	}

}
