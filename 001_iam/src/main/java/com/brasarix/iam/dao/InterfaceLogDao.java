package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.InterfaceLog;

/**
 * 接口日志Dao
 */
public interface InterfaceLogDao extends BaseDao<InterfaceLog, Long> {

}
