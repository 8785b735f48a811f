/*
 * Joins a resource id to a time id as one row of AM_AC_TIME. The table name differs from the class
 * name, and no column is marked as key.
 */
package com.brasarix.iam.model.am;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Link between a resource and a time policy.
 */
@DBTable("AM_AC_TIME")
public class Time extends BaseModel {
	@DBField(name = "RESOURCE_ID")
	private Long resourceId;
	@DBField(name = "TIME_ID")
	private Long timeId;

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getTimeId() {
		return timeId;
	}

	public void setTimeId(Long timeId) {
		this.timeId = timeId;
	}
}
