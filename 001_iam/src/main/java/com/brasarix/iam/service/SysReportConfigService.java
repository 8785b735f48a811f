package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.ReportConfig;

/**
 * 
* @Description: 报表配置接口
 */
public interface SysReportConfigService extends BaseService<ReportConfig, Long> {

}
