/*
 * Spring repository for org-position links. It adds two id lookups by org using the imOrgPosition
 * statements, the same namespace OrgDaoImpl writes to when binding positions.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.OrgPositionDao;
import com.brasarix.iam.model.im.OrgPosition;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OrgPositionDaoImpl extends BaseDaoImpl<OrgPosition, Long> implements OrgPositionDao {

    @Override
    public List<Long> findPositionIdsByOrgId(Long orgId) {
        return getSqlSession().selectList("imOrgPosition.findPositionIdsByOrgId", orgId);
    }

    @Override
    public List<Long> findDefaultPositionIdsByOrgId(Long orgId) {
        return getSqlSession().selectList("imOrgPosition.findDefaultPositionIdsByOrgId", orgId);
    }
}
