package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Log;

/**
 * <p>
 * ClassName: SysLogDao <br/>
 * </p>
 * <p>
 *      应用日志信息表Dao
 * </p>
 */
public interface SysLogDao extends BaseDao<Log, Long> {

}
