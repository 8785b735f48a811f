package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.IpPolicy;

/**
 * IP访问控制策略Dao
 */
public interface AmIpPolicyDao extends BaseDao<IpPolicy, Long> {

}
