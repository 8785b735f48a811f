package com.brasarix.iam.dao;

import com.brasarix.iam.model.sync.Config;

/**
 * 同步配置Dao
 */
public interface SyncConfigDao extends BaseDao<Config, Long> {

}
