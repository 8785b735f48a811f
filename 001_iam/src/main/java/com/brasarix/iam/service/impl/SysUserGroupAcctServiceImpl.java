/*
 * Spring service for UserGroupAcct links: beyond the inherited generic operations, it passes
 * removal by user group and the lookup by account straight to its DAO, which the setter also
 * installs as baseDao.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysUserGroupAcctDao;
import com.brasarix.iam.model.sys.UserGroupAcct;
import com.brasarix.iam.service.SysUserGroupAcctService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysUserGroupAcctService")
public class SysUserGroupAcctServiceImpl extends BaseServiceImpl<UserGroupAcct, Long> implements
        SysUserGroupAcctService {

    private SysUserGroupAcctDao sysUserGroupAcctDao;

    @Resource
    public void setSysUserGroupAcctDao(SysUserGroupAcctDao sysUserGroupAcctDao) {
        this.sysUserGroupAcctDao = sysUserGroupAcctDao;

        this.baseDao = sysUserGroupAcctDao;
    }

    /**
     * Bulk removal keyed on the group id, not on the link's own id.
     */
    @Override
    public void removeByUserGroupId(Long userGroupId) {
        sysUserGroupAcctDao.removeByUserGroupId(userGroupId);
    }

    @Override
    public List<Long> findByAcctIds(Long acctId) {
        return sysUserGroupAcctDao.findByAcctIds(acctId);
    }
}
