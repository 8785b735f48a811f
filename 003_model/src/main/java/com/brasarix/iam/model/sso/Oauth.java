/*
 * Maps one SSO_OAUTH row: an app's OAuth setting with a secret key, a default address and a
 * session lifetime.
 */
package com.brasarix.iam.model.sso;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * OAUTH单点登录配置
 */
@DBTable("SSO_OAUTH")
public class Oauth extends BaseModel {

	/** 配置ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 应用ID */
	@DBField(name = "APP_ID")
	private Long appId;
	/** 密钥 */
	@DBField(name = "SECRET_KEY", length = 128)
	private String secretKey;
	/** 默认地址 */
	@DBField(name = "DEFAULT_URL", length = 512)
	private String defaultUrl;
	/** 会话有效时间 */
	@DBField(name = "SESSION_VALID_TIME")
	private Long sessionValidTime;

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
	 * secretKey is returned exactly as stored, up to 128 characters. This class does not transform
	 * it.
	 */
	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	/**
	 * defaultUrl is an address of up to 512 characters.
	 */
	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	/**
	 * sessionValidTime is a Long object, so it is null until set, and callers must check for null
	 * before unboxing it.
	 */
	public Long getSessionValidTime() {
		return sessionValidTime;
	}

	public void setSessionValidTime(Long sessionValidTime) {
		this.sessionValidTime = sessionValidTime;
	}
}
