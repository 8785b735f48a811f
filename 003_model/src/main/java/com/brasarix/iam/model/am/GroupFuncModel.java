/*
 * Carries a group id with lists of app ids and app function ids, with each getter described for
 * Swagger. It is not a BaseModel and has no table mapping.
 */
package com.brasarix.iam.model.am;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;

public class GroupFuncModel {
	Long groupId;
	ArrayList<Long> apps;
	ArrayList<Long> appfuns;

	/**
	 * Only the group id is marked required in the Swagger model, and nothing here checks it or the
	 * lists for null.
	 */
	@ApiModelProperty(value = "用户组ID", required = true)
	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@ApiModelProperty(value = "应用唯一标识集合")
	public ArrayList<Long> getApps() {
		return apps;
	}

	public void setApps(ArrayList<Long> apps) {
		this.apps = apps;
	}

	@ApiModelProperty(value = "应用权限唯一标识集合")
	public ArrayList<Long> getAppfuns() {
		return appfuns;
	}

	public void setAppfuns(ArrayList<Long> appfuns) {
		this.appfuns = appfuns;
	}
}
