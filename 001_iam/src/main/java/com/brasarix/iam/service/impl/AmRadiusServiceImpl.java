/*
 * Provides the generic service operations for Radius records. The setter installs the injected
 * AmRadiusDao as the inherited baseDao, and there are no extra methods.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmRadiusDao;
import com.brasarix.iam.model.am.Radius;
import com.brasarix.iam.service.AmRadiusService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amRadiusService")
public class AmRadiusServiceImpl extends BaseServiceImpl<Radius,Long> implements AmRadiusService{
	private AmRadiusDao amRadiusDao;
	@Resource
    public void setAmRadiusDao(AmRadiusDao amRadiusDao) {
		this.amRadiusDao = amRadiusDao;
        super.baseDao = amRadiusDao;
    }
}
