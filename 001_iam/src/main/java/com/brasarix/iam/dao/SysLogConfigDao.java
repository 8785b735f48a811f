package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.LogConfig;

/**
 * <p>
 * ClassName: SysLogConfigDao <br/>
 * </p>
 * <p>
 *      应用日志配置Dao
 * </p>
 */
public interface SysLogConfigDao extends BaseDao<LogConfig, Long> {
	
}
