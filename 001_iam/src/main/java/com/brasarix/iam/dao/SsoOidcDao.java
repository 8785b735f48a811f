package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Oidc;

/**
 * OIDC配置Dao
 */
public interface SsoOidcDao extends BaseDao<Oidc, Long> {

}
