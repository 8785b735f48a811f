package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Config;

/**
 * 系统配置信息Dao
 */
public interface SysConfigDao extends BaseDao<Config, Long> {

}
