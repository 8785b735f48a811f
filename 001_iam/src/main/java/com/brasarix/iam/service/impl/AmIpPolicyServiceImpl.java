/*
 * Provides the generic service operations for IP policies and adds no methods of its own. The
 * setter installs the injected AmIpPolicyDao as the inherited baseDao, so those operations work on
 * it.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmIpPolicyDao;
import com.brasarix.iam.model.am.IpPolicy;
import com.brasarix.iam.service.AmIpPolicyService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amIpPolicyService")
public class AmIpPolicyServiceImpl extends BaseServiceImpl<IpPolicy,Long> implements AmIpPolicyService{
	private AmIpPolicyDao amIpPolicyDao;
	@Resource
    public void setAmIpPolicyDao(AmIpPolicyDao amIpPolicyDao) {
		this.amIpPolicyDao = amIpPolicyDao;
        super.baseDao = amIpPolicyDao;
    }
}
