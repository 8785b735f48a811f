package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.ReportConfig;

/**
 * <p>
 * ClassName: SysReportConfigDao <br/>
 * </p>
 * <p>
 *      模板管理 Dao
 * </p>
 */
public interface SysReportConfigDao extends BaseDao<ReportConfig, Long> {

}
