/*
 * Spring service for UserGroupOrg links: the generic operations are inherited from
 * BaseServiceImpl, while removal by org, the lookup by org and a paged query by org are passed
 * straight to the DAO the setter injects.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.dao.SysUserGroupOrgDao;
import com.brasarix.iam.model.sys.UserGroupOrg;
import com.brasarix.iam.service.SysUserGroupOrgService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysUserGroupOrgService")
public class SysUserGroupOrgServiceImpl extends BaseServiceImpl<UserGroupOrg, Long> implements
        SysUserGroupOrgService {

    private SysUserGroupOrgDao sysUserGroupOrgDao;

    @Resource
    public void setSysUserGroupOrgDao(SysUserGroupOrgDao sysUserGroupOrgDao) {
        this.sysUserGroupOrgDao = sysUserGroupOrgDao;

        this.baseDao = sysUserGroupOrgDao;
    }

    /**
     * Removes links by org id in one DAO call, rather than a single link by its own id.
     */
    @Override
    public void removeByOrgId(Long orgId) {
        sysUserGroupOrgDao.removeByOrgId(orgId);
    }

    @Override
    public List<Long> findByOrgIds(Long orgId) {
        return sysUserGroupOrgDao.findByOrgIds(orgId);
    }

    @Override
    public PageList<UserGroupOrg> findByOrgPage(UserGroupOrg entity, Integer curPage, Integer pageSize) {
        return sysUserGroupOrgDao.findByOrgPage(entity, curPage, pageSize);
    }

}
