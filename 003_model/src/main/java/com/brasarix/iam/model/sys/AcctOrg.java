package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;

/**
 * 账户组织关联
 *
 */
@DBTable(value = "SYS_ACCT_IM_ORG")
public class AcctOrg {
	
	/**
	 * 账户ID
	 */
	@DBField(isKey = true,name = "ACCT_ID")
	private Long acctId;
	/**
	 * 组织机构ID
	 */
	@DBField(isKey = true,name = "ORG_ID")
	private Long orgId;
	
	/**
	 * 获取账户ID
	 * @return 账户ID
	 */
	public Long getAcctId() {
		// acctId and orgId together form the key of SYS_ACCT_IM_ORG. This class has no other
		// fields and does not extend BaseModel.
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
	 * 获取组织机构ID
	 * @return 组织机构ID
	 */
	public Long getOrgId() {
		return orgId;
	}
	/**
	 * 设置组织机构ID
	 * @param orgId 组织机构ID
	 */ 
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
}
