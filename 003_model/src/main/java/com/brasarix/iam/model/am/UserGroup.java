/*
 * Pairs a user with a group in AM_USER_GROUPE, whose columns IM_USER_ID and AM_GROUP_ID differ
 * from the field names userId and groupId. Neither is marked as key.
 */
package com.brasarix.iam.model.am;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Link between a user and a user group.
 */
@DBTable("AM_USER_GROUPE")
public class UserGroup extends BaseModel {
	@DBField(name = "IM_USER_ID")
	private Long userId;
	@DBField(name = "AM_GROUP_ID")
	private Long groupId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
