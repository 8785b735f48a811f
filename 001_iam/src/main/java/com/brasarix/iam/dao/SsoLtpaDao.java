package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Ltpa;

/**
 * LTPA认证
 */
public interface SsoLtpaDao extends BaseDao<Ltpa, Long> {

}
