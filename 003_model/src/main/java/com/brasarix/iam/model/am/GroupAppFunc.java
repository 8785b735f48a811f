/*
 * Pairs a group id with an app function id in one bean. Unlike its neighbours it has no @DBTable
 * or @DBField annotations.
 */
package com.brasarix.iam.model.am;

import com.brasarix.core.model.BaseModel;

public class GroupAppFunc extends BaseModel {
	private Long groupId;
	private Long appFuncId;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Long getAppFuncId() {
		return appFuncId;
	}

	public void setAppFuncId(Long appFuncId) {
		this.appFuncId = appFuncId;
	}

}
