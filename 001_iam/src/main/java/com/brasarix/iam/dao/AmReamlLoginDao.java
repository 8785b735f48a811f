package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.ReamlLogin;

/**
 * 认证域模块关系Dao
 */
public interface AmReamlLoginDao extends BaseDao<ReamlLogin, Long> {

}
