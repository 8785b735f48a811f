package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Role;

import java.util.Set;

/**
 * <p>
 * ClassName: SysRoleDao <br/>
 * </p>
 * <p>
 *      系统角色表信息表Dao
 * </p>
 */
public interface SysRoleDao extends BaseDao<Role, Long> {

	/**
	 * 根据角色id查找功能id
	 * @param roleId
	 * @return
	 */
	Set<Long> findSysfuncIds(Long roleId);
}
