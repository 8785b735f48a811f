/*
 * Spring repository for SSO Oidc records with Long keys; adds nothing.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoOidcDao;
import com.brasarix.iam.model.sso.Oidc;

import org.springframework.stereotype.Repository;

@Repository
public class SsoOidcDaoImpl extends BaseDaoImpl<Oidc, Long> implements SsoOidcDao {

}
