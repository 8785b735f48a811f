/*
 * Maps one SSO_OIDC row: an app's OIDC setting holding two JWKS strings, one with public keys only
 * and one that also includes the private keys.
 */
package com.brasarix.iam.model.sso;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * OIDC单点登录配置
 */
@DBTable("SSO_OIDC")
public class Oidc extends BaseModel {

	/** 配置ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 应用ID */
	@DBField(name = "APP_ID")
	private Long appId;
	/** 公钥JWKS */
	@DBField(name = "JWKS", length = 4096)
	private String jwks;
	/** 含私钥的JWKS */
	@DBField(name = "JWKS_ALL", length = 8192)
	private String jwksAll;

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

	public String getJwks() {
		return jwks;
	}

	public void setJwks(String jwks) {
		this.jwks = jwks;
	}

	/**
	 * jwksAll gets twice the room of jwks, 8192 characters against 4096, because it carries the
	 * private key parts as well.
	 */
	public String getJwksAll() {
		return jwksAll;
	}

	public void setJwksAll(String jwksAll) {
		this.jwksAll = jwksAll;
	}
}
