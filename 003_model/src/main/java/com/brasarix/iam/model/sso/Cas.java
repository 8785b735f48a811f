/*
 * Maps one SSO_CAS row: an app's CAS setting with a regular expression for service addresses, plus
 * the app's code appSn carried alongside.
 */
package com.brasarix.iam.model.sso;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * CAS单点登录配置
 */
@DBTable("SSO_CAS")
public class Cas extends BaseModel {

	/** 配置ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 应用ID */
	@DBField(name = "APP_ID")
	private Long appId;
	/** 服务地址正则 */
	@DBField(name = "REGULAR_REG", length = 512)
	private String regularReg;
	/** 应用标识 */
	private String appSn;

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
	 * regularReg is kept as a pattern string of up to 512 characters. It is not compiled or
	 * checked here.
	 */
	public String getRegularReg() {
		return regularReg;
	}

	public void setRegularReg(String regularReg) {
		this.regularReg = regularReg;
	}

	/**
	 * appSn has no DBField, so it is not a column of SSO_CAS and must be filled separately.
	 */
	public String getAppSn() {
		return appSn;
	}

	public void setAppSn(String appSn) {
		this.appSn = appSn;
	}
}
