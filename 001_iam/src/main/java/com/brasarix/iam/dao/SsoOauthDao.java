package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Oauth;

/**
 * OAUTH 协议的接入配置Dao
 */
public interface SsoOauthDao extends BaseDao<Oauth, Long> {

}
