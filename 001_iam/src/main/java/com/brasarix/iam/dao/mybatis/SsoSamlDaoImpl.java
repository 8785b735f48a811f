/*
 * Spring repository for SSO Saml records with Long keys; adds nothing.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoSamlDao;
import com.brasarix.iam.model.sso.Saml;

import org.springframework.stereotype.Repository;

@Repository
public class SsoSamlDaoImpl extends BaseDaoImpl<Saml, Long> implements SsoSamlDao {

}
