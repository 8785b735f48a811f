package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PortalSchedulesDao;
import com.brasarix.iam.model.portal.Schedules;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Inherits all CRUD from BaseServiceImpl; it has no service interface of its own, unlike its
 * siblings.
 */
@Service("portalSchedulesService")
public class PortalSchedulesServiceImpl extends BaseServiceImpl<Schedules, Long> {
	private PortalSchedulesDao portalSchedulesDao;

	@Resource
	public void setPortalSchedulesDao(PortalSchedulesDao portalSchedulesDao) {
		this.portalSchedulesDao = portalSchedulesDao;
		this.baseDao = portalSchedulesDao;
	}

}
