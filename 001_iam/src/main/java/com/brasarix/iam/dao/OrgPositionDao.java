/*
 * Extends BaseDao for OrgPosition with lookups of position ids by organization id.
 */
package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.OrgPosition;

import java.util.List;

/**
 * 组织岗位关系Dao
 */
public interface OrgPositionDao extends BaseDao<OrgPosition, Long> {
	/**
	 * Counterpart of findDefaultPositionIdsByOrgId: both return a List, so the type does not
	 * exclude duplicate ids.
	 */
	public List<Long> findPositionIdsByOrgId(Long orgId);
	/**
	 * 查询组织绑定的默认岗位
	 * @param orgId
	 * @return
	 */
	public List<Long> findDefaultPositionIdsByOrgId(Long orgId);
}
