/*
 * Links a group id to a resource id as a row of SYS_RESOURCE_GROUP, which lies outside the AM_
 * table prefix its package siblings use. Neither column is marked as key.
 */
package com.brasarix.iam.model.am;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Link between a user group and a resource.
 */
@DBTable("SYS_RESOURCE_GROUP")
public class ResourceGroup extends BaseModel {
	@DBField(name = "GROUP_ID")
	private Long groupId;
	@DBField(name = "RESOURCE_ID")
	private Long resourceId;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
}
