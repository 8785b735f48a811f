/*
 * Service for portal notices with only the inherited base operations.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PortalNoticeDao;
import com.brasarix.iam.model.portal.Notice;
import com.brasarix.iam.service.PortalNoticeService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 门户公告管理的Service实现类
 */
@Service("portalNoticeService")
public class PortalNoticeServiceImpl extends BaseServiceImpl<Notice, Long> implements PortalNoticeService {
    private PortalNoticeDao portalNoticeDao;

    @Resource
    public void setPortalNoticeDao(PortalNoticeDao portalNoticeDao) {
        // Injection sets the typed field and the inherited baseDao to the same DAO instance.
        this.portalNoticeDao = portalNoticeDao;
        this.baseDao = portalNoticeDao;
    }
}
