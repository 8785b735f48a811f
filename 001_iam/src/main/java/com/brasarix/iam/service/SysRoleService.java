/*
 * Service contract for system roles, adding a lookup of the function ids of one role as a
 * duplicate-free set.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Role;

import java.util.Set;

/**
 * 
* @Description:   系统应用角色业务接口
 */
public interface SysRoleService extends BaseService<Role, Long> {

	public Set<Long> findSysfuncIds(final Long roleId);

}
