package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.UserGroupAcct;

import java.util.List;

/**
 * <p>
 * ClassName: SysUserGroupAcctDao <br/>
 * </p>
 * <p>
 *      用户分组用户实例Dao
 * </p>
 */
public interface SysUserGroupAcctDao extends BaseDao<UserGroupAcct, Long> {
	
	/**
	 * 根据用户分组id删除 用户分组用户实例 关系数据
	 * @param userGroupId 用户分组id
	 */
	void removeByUserGroupId(Long userGroupId);
	

	/**
	 * 根据账号id查找用户分组id
	 * @param acctId 账号id
	 */
	List<Long> findByAcctIds(Long acctId);

}
