/*
 * A SYS_ROLE_FUNC row linking one role id to one function id; neither field is marked isKey, so
 * the class declares no single key column.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 角色功能关联
 */
@DBTable("SYS_ROLE_FUNC")
public class RoleFunc extends BaseModel {
	@DBField(name = "ROLE_ID")
	private Long roleId;
	@DBField(name = "FUNC_ID")
	private Long funcId;

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Long getFuncId() {
		return funcId;
	}

	public void setFuncId(Long funcId) {
		this.funcId = funcId;
	}
}
