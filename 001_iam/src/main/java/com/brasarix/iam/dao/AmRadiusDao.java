package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.Radius;

/**
 * 认证域radius登录模块Dao
 */
public interface AmRadiusDao extends BaseDao<Radius, Long> {

}
