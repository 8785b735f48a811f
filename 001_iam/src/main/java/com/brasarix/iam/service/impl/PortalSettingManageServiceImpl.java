/*
 * Service for portal configuration records, registered as sysPortalSettingManageService, with no
 * logic beyond the inherited base operations.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PortalSettingManageDao;
import com.brasarix.iam.model.sys.PortalSettingManage;
import com.brasarix.iam.service.PortalSettingManageService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 门户配置管理的Service实现类
 */
@Service("sysPortalSettingManageService")
public class PortalSettingManageServiceImpl extends BaseServiceImpl<PortalSettingManage, Long> implements PortalSettingManageService {
    private PortalSettingManageDao portalSettingManageDao;

    @Resource
    public void setPortalSettingManageDao(PortalSettingManageDao portalSettingManageDao) {
        // Injection sets the inherited baseDao and the typed field to the same DAO; the order of
        // the two assignments does not matter.
        this.baseDao = portalSettingManageDao;
        this.portalSettingManageDao = portalSettingManageDao;
    }


}
