/*
 * Maps one SSO_FORMBASE row, the form-filling single sign-on setting of an app, holding its key id
 * and the app id.
 */
package com.brasarix.iam.model.sso;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 表单代填单点登录配置
 */
@DBTable("SSO_FORMBASE")
public class Formbase extends BaseModel {

	/** 配置ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 应用ID */
	@DBField(name = "APP_ID")
	private Long appId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * appId ties the setting to an app. This class places no limit on rows per app.
	 */
	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}
}
