package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Cas;

/**
 * CAS-client端认证Dao
 */
public interface SsoCasDao extends BaseDao<Cas, Long> {

}
