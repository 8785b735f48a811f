/*
 * Service over single sign-on cache entries, keyed by String rather than Long, adding nothing to
 * the inherited base operations.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SsoCacheDao;
import com.brasarix.iam.model.sso.Cache;
import com.brasarix.iam.service.SsoCacheService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 单点登录缓存的Service实现类
 */
@Service("ssoCacheService")
public class SsoCacheServiceImpl extends BaseServiceImpl<Cache, String> implements SsoCacheService {
    private SsoCacheDao ssoCacheDao;

    @Resource
    public void setSsoCacheDao(SsoCacheDao ssoCacheDao) {
        // Both the typed field and baseDao get the same DAO.
        this.ssoCacheDao = ssoCacheDao;
        this.baseDao = ssoCacheDao;
    }
}
