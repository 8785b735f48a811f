package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Log;

/**
 * 日志输出Dao
 */
public interface SsoLogDao extends BaseDao<Log, Long> {

}
