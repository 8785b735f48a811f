/*
 * Pairs a user group id with an app id as one row of SYS_USER_GROUP_APP. It also carries three
 * fields with no column annotation. Neither of the two annotated fields is marked as a key.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 用户组和应用关联
 */
@DBTable("SYS_USER_GROUP_APP")
public class UserGroupApp extends BaseModel {
	@DBField(name = "USER_GROUP_ID")
	private Long userGroupId;
	@DBField(name = "APP_ID")
	private Long appId;
	/** 查询条件：应用类型（经 IM_APP.APP_TYPE_ID） */
	private Long appTypeId;
	/** 用户组名称、编号（分页查询结果） */
	private String name;
	/**
	 * Like name and appTypeId, sn has no DBField annotation, so it names no column of the link
	 * table.
	 */
	private String sn;

	public Long getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public Long getAppTypeId() {
		return appTypeId;
	}

	public void setAppTypeId(Long appTypeId) {
		this.appTypeId = appTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}
}
