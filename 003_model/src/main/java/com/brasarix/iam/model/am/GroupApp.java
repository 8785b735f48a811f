/*
 * Pairs a group id with an app id as one row of AM_GROUP_APP. Neither field is marked as key, so
 * the class declares no identity of its own.
 */
package com.brasarix.iam.model.am;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Link between a user group and an app.
 */
@DBTable("AM_GROUP_APP")
public class GroupApp extends BaseModel {
	@DBField(name = "GROUP_ID")
	private Long groupId;
	@DBField(name = "APP_ID")
	private Long appId;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}
}
