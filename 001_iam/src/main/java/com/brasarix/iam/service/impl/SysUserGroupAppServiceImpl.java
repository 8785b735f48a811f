/*
 * Spring service for UserGroupApp links. Besides the generic operations from BaseServiceImpl, it
 * delegates removal by app and two paged queries to its DAO, which the setter installs both as its
 * own field and as baseDao.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.dao.SysUserGroupAppDao;
import com.brasarix.iam.model.sys.UserGroupApp;
import com.brasarix.iam.service.SysUserGroupAppService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysUserGroupAppService")
public class SysUserGroupAppServiceImpl extends BaseServiceImpl<UserGroupApp, Long> implements
        SysUserGroupAppService {

    private SysUserGroupAppDao sysUserGroupAppDao;

    @Resource
    public void setSysUserGroupAppDao(SysUserGroupAppDao sysUserGroupAppDao) {
        this.sysUserGroupAppDao = sysUserGroupAppDao;

        this.baseDao = sysUserGroupAppDao;
    }

    @Override
    public void removeByAppId(Long appId) {
        sysUserGroupAppDao.removeByAppId(appId);
    }

    /**
     * The entity acts as the filter; curPage and pageSize go to the DAO unchanged, so the paging
     * rules are the DAO's.
     */
    @Override
    public PageList<UserGroupApp> findByAppPage(UserGroupApp entity, Integer curPage, Integer pageSize) {
        return sysUserGroupAppDao.findByAppPage(entity, curPage, pageSize);
    }

    @Override
    public PageList<UserGroupApp> findByAppTypePage(UserGroupApp entity, Integer curPage, Integer pageSize) {
        return sysUserGroupAppDao.findByAppTypePage(entity, curPage, pageSize);
    }
}
