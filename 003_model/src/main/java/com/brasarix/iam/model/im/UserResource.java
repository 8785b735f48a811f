/*
 * Maps one SYS_USER_RESOURCE row linking a user id to a resource id.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Link between a user and a resource.
 */
@DBTable("SYS_USER_RESOURCE")
public class UserResource extends BaseModel {
	/**
	 * No field is marked isKey, so within this class the pair of ids is the only thing that tells
	 * rows apart.
	 */
	@DBField(name = "USER_ID")
	private Long userId;
	@DBField(name = "RESOURCE_ID")
	private Long resourceId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
}
