/*
 * Service contract for user groups, with lookup by sn returning a list and bulk stop and start
 * over id arrays.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.UserGroup;

import java.util.List;

public interface SysUserGroupService extends BaseService<UserGroup, Long>{

	public List<UserGroup> findBySn(String sn);

	public void sfyxStop(Long[] ids);

	public void sfyxStartUp(Long[] ids);
}
