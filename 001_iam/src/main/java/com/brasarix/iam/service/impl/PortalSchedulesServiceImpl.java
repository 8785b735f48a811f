/*
 * Service for portal schedules, exposed under the bean name portalSchedulesService.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PortalSchedulesDao;
import com.brasarix.iam.model.portal.Schedules;
import com.brasarix.iam.service.PortalSchedulesService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Inherits all CRUD from BaseServiceImpl.
 */
@Service("portalSchedulesService")
public class PortalSchedulesServiceImpl extends BaseServiceImpl<Schedules, Long> implements PortalSchedulesService {
	private PortalSchedulesDao portalSchedulesDao;

	@Resource
	public void setPortalSchedulesDao(PortalSchedulesDao portalSchedulesDao) {
		// The setter assigns one DAO instance to both the typed field and the inherited baseDao.
		this.portalSchedulesDao = portalSchedulesDao;
		this.baseDao = portalSchedulesDao;
	}

}
