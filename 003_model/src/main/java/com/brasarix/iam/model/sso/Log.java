/*
 * Maps one SSO_LOG row, one record of a single sign-on request: which app, which login name and
 * when.
 */
package com.brasarix.iam.model.sso;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 单点登录请求日志
 */
@DBTable("SSO_LOG")
public class Log extends BaseModel {

	/** 日志ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 应用ID */
	@DBField(name = "APP_ID")
	private Long appId;
	/** 登录名 */
	@DBField(name = "LOGIN_NAME", length = 64)
	private String loginName;
	/** 创建时间 */
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	/**
	 * loginName is stored as text of up to 64 characters rather than as an account id, so the log
	 * keeps the exact name used.
	 */
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * createTime is written to JSON through JsonDate.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
