/*
 * Account service that forwards each call, unchanged, to the account DAO. That DAO handles role
 * and function lookups, org and app binding, paged member listing and login-name counting. The
 * setter gives the same DAO to the base service, so the inherited generic methods and the calls
 * here share one DAO.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.dao.SysAcctDao;
import com.brasarix.iam.model.sys.Acct;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.Role;
import com.brasarix.iam.service.SysAcctService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysAcctService")
public class SysAcctServiceImpl extends BaseServiceImpl<Acct, Long> implements SysAcctService {
    private SysAcctDao sysAcctDao;

    @Resource
    public void setSysAcctDao(SysAcctDao sysAcctDao) {
        // Without this assignment the inherited base methods would have no DAO for accounts.
        this.baseDao = sysAcctDao;
        this.sysAcctDao = sysAcctDao;
    }

    @Override
    public List<Role> findSysRoles(Long id) {
        return sysAcctDao.findSysRoles(id);
    }

    @Override
    public List<Func> findSysFuncs(Long id) {
        return sysAcctDao.findSysFuncs(id);
    }

    @Override
    public void bindOrg(Long orgId, Long acctId) {
        sysAcctDao.bindOrg(orgId, acctId);
    }

    @Override
    public void unBindOrg(Long orgId, Long acctId) {
        sysAcctDao.unBindOrg(orgId, acctId);
    }

    /**
     * The Acct argument serves as the query filter. curPage and pageSize reach the DAO as given,
     * and rows come back as maps, not Acct objects.
     */
    @Override
    public PageList<Map> findAcctByOrgId(Acct acct, Integer curPage, Integer pageSize) {
        return sysAcctDao.findAcctByOrgId(acct, curPage, pageSize);
    }

    @Override
    public void removeByorgId(Long orgId) {
        sysAcctDao.removeByorgId(orgId);
    }

    @Override
    public void bindApp(Long appId, Long acctId) {
        sysAcctDao.bindApp(appId, acctId);
    }

    @Override
    public void unBindApp(Long appId, Long acctId) {
        sysAcctDao.unBindApp(appId, acctId);
    }

    @Override
    public void removeByAppId(Long appId) {
        sysAcctDao.removeByAppId(appId);
    }

    @Override
    public PageList<Map> findAcctByAppId(Acct acct, Integer curPage, Integer pageSize) {
        return sysAcctDao.findAcctByAppId(acct, curPage, pageSize);
    }

    /**
     * Returns a count of matching accounts rather than the accounts themselves.
     */
    @Override
    public Integer findAcctCountByLoginName(String loginName) {
        return sysAcctDao.findAcctCountByLoginName(loginName);
    }
}
