package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;

/**
 * 账户APP授权关联
 *
 */
@DBTable(value = "SYS_ACCT_APP")
public class AcctApp {
	
	/**
	 * 账户ID
	 */
	@DBField(isKey = true,name = "ACCT_ID")
	private Long acctId;
	/**
	 * 应用ID
	 */
	@DBField(isKey = true,name = "APP_ID")
	private Long appId;
	
	/**
	 * 获取账户ID
	 * @return 账户ID
	 */
	public Long getAcctId() {
		// acctId and appId are both key columns, so a row is identified only by the pair. If
		// either is null, the key is incomplete.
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
	 * 获取应用ID
	 * @return 应用ID
	 */
	public Long getAppId() {
		return appId;
	}
	/**
	 * 设置应用ID
	 * @param appId 应用ID
	 */
	public void setAppId(Long appId) {
		this.appId = appId;
	}
}
