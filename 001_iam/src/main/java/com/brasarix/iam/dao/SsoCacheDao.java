package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Cache;

/**
 * 缓存信息 Dao
 */
public interface SsoCacheDao extends BaseDao<Cache, String> {

}
