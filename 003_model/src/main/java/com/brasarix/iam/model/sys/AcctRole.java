/*
 * A SYS_ACCT_ROLE row linking one administrator account id to one role id; neither field is marked
 * isKey, so the class declares no single key column.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 管理员账号角色关联
 */
@DBTable("SYS_ACCT_ROLE")
public class AcctRole extends BaseModel {
	@DBField(name = "ACCT_ID")
	private Long acctId;
	@DBField(name = "ROLE_ID")
	private Long roleId;

	public Long getAcctId() {
		return acctId;
	}

	public void setAcctId(Long acctId) {
		this.acctId = acctId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
}
