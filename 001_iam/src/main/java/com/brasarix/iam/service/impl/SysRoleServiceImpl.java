/*
 * Spring service for Role records: the generic operations are inherited, and one lookup of the
 * function ids linked to a role goes straight to the role DAO.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysRoleDao;
import com.brasarix.iam.model.sys.Role;
import com.brasarix.iam.service.SysRoleService;

import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysRoleService")
public class SysRoleServiceImpl extends BaseServiceImpl<Role, Long> implements SysRoleService {

    private SysRoleDao sysRoleDao;

    @Resource
    public void setSysRoleDao(SysRoleDao sysRoleDao) {
        this.baseDao = sysRoleDao;
        this.sysRoleDao = sysRoleDao;
    }


    /**
     * Passes the role id to the DAO and returns its set directly.
     */
    @Override
    public Set<Long> findSysfuncIds(Long id) {
        return sysRoleDao.findSysfuncIds(id);
    }
}
