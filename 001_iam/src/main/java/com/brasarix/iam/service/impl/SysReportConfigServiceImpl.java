/*
 * Spring service for ReportConfig records; all its operations come from BaseServiceImpl, bound by
 * the setter to the injected DAO.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysReportConfigDao;
import com.brasarix.iam.model.sys.ReportConfig;
import com.brasarix.iam.service.SysReportConfigService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysReportConfigService")
public class SysReportConfigServiceImpl extends BaseServiceImpl<ReportConfig, Long> implements SysReportConfigService {

    private SysReportConfigDao sysReportConfigDao;

    @Resource
    public void setSysReportConfigDao(SysReportConfigDao sysReportConfigDao) {
        this.sysReportConfigDao = sysReportConfigDao;
        // Assigning baseDao as well as the typed field keeps the inherited generic methods and
        // this class on one DAO.
        this.baseDao = sysReportConfigDao;
    }

}
