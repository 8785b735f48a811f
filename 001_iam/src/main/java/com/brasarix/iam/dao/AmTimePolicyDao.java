/*
 * Adds an updatesfyx update to BaseDao for TimePolicy.
 */
package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.TimePolicy;

/**
 * 时间访问控制策略Dao
 */
public interface AmTimePolicyDao extends BaseDao<TimePolicy, Long> {
	/**
	 * Takes the whole TimePolicy entity.
	 */
	public void updatesfyx(TimePolicy entity);
}
