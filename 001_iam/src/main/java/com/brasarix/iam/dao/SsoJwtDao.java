package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Jwt;

/**
 * 单点登录配置-JWT配置Dao
 */
public interface SsoJwtDao extends BaseDao<Jwt, Long> {

}
