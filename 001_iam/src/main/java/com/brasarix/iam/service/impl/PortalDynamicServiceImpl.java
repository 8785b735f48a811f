/*
 * Service for portal dynamic entries that adds no behaviour of its own; all its operations are the
 * inherited base ones.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PortalDynamicDao;
import com.brasarix.iam.model.portal.Dynamic;
import com.brasarix.iam.service.PortalDynamicService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 门户动态管理的Service实现类
 */
@Service("portalDynamicService")
public class PortalDynamicServiceImpl extends BaseServiceImpl<Dynamic, Long> implements PortalDynamicService {
    private PortalDynamicDao portalDynamicDao;

    @Resource
    public void setPortalDynamicDao(PortalDynamicDao portalDynamicDao) {
        // Injection stores one DAO both in the typed field and in the inherited baseDao.
        this.portalDynamicDao = portalDynamicDao;
        this.baseDao = portalDynamicDao;
    }

}
