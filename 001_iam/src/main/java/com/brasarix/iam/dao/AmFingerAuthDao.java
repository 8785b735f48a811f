package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.FingerAuth;

/**
 * 指纹认证Dao
 */
public interface AmFingerAuthDao extends BaseDao<FingerAuth, Long> {
}
