package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Saml;

/**
 * SAML Dao
 */
public interface SsoSamlDao extends BaseDao<Saml, Long> {

}
