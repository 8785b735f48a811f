package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

import java.util.List;

/**
 * 用户组账户关联
 *
 */
@DBTable("SYS_USER_GROUP_ACCT")
public class UserGroupAcct extends BaseModel {
	/**
	 * 账户ID
	 */
	private Long acctId;
	/**
	 * 用户组ID
	 */
	private Long userGroupId;
	/**账户ID集合**/
	private List<Long> acctIdList;
	/**
	 * 获取账户ID
	 * @return 账户ID
	 */
	public Long getAcctId() {
		return acctId;
	}
	/**
	 * 设置账户ID
	 * @param acctId 账户ID
	 */
	public void setAcctId(Long acctId) {
		this.acctId = acctId;
	}
	/**
	 * 获取用户组ID
	 * @return 用户组ID
	 */
	public Long getUserGroupId() {
		return userGroupId;
	}
	/**
	 * 设置用户组ID
	 * @param userGroupId 用户组ID
	 */
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}
	/**
	 * 获取账户ID集合
	 * @return 账户ID集合
	 */
	public List<Long> getAcctIdList() {
		// Returns the list object itself, not a copy, so callers share it with this instance. It
		// stays null until setAcctIdList is called.
		return acctIdList;
	}
	/**
	 * 设置账户ID集合
	 * @param acctIdList 账户ID集合
	 */
	public void setAcctIdList(List<Long> acctIdList) {
		this.acctIdList = acctIdList;
	}
	
}
