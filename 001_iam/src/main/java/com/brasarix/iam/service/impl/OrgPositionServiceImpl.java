/*
 * Base service for organisation-position records. It adds two lookups that return position ids for
 * an organisation id straight from the DAO: one for all positions, one for the default ones.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.OrgPositionDao;
import com.brasarix.iam.model.im.OrgPosition;
import com.brasarix.iam.service.OrgPositionService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 
 * 机构岗位服务类
 */
@Service("orgPositionService")
public class OrgPositionServiceImpl extends BaseServiceImpl<OrgPosition, Long>
        implements OrgPositionService {
    private OrgPositionDao orgPositionDao;

    @Resource
    public void setOrgPositionDao(OrgPositionDao orgPositionDao) {
        this.orgPositionDao = orgPositionDao;
        // Points both orgPositionDao and the inherited baseDao at the same injected DAO.
        super.baseDao = orgPositionDao;

    }

	@Override
	public List<Long> findPositionIdsByOrgId(Long orgId) {
		return orgPositionDao.findPositionIdsByOrgId(orgId);
	}

	@Override
	public List<Long> findDefaultPositionIdsByOrgId(Long orgId) {
		return orgPositionDao.findDefaultPositionIdsByOrgId(orgId);
	}

}
