package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.RequestLog;

/**
 * 认证请求日志Dao
 */
public interface AmRequestLogDao extends BaseDao<RequestLog, Long> {

}
