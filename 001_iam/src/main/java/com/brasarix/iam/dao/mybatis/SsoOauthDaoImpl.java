/*
 * Spring repository for SSO Oauth records with Long keys; adds nothing.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoOauthDao;
import com.brasarix.iam.model.sso.Oauth;

import org.springframework.stereotype.Repository;

@Repository
public class SsoOauthDaoImpl extends BaseDaoImpl<Oauth, Long> implements SsoOauthDao {

}
