/*
 * Service contract for links between user groups and accounts, with bulk removal by group and a
 * list of Long ids for one account.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.UserGroupAcct;

import java.util.List;

public interface SysUserGroupAcctService extends BaseService<UserGroupAcct, Long>{
	/**
	 * 根据用户组id删除用户组与账号的关系表数据
	 * @param usergroupId
	 */
	public void removeByUserGroupId(Long usergroupId);

	public List<Long> findByAcctIds(Long acctId);
}
