/*
 * Maps one SSO_SAML row holding an app's SAML setting: the issuer, login and logout addresses, the
 * key store used for signing, signing and name-id options, yes/no flags and a validity time. The
 * response attributes live in SSO_SAML_CONFIG as SamlConfig rows linked by samlId. samlConfigList
 * carries them with this object; it has no DBField, so it is not a column here.
 */
package com.brasarix.iam.model.sso;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

import java.util.List;

/**
 * SAML单点登录配置
 */
@DBTable("SSO_SAML")
public class Saml extends BaseModel {

	/** 配置ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 应用ID */
	@DBField(name = "APP_ID")
	private Long appId;
	/** IDP标识 */
	@DBField(name = "IDP_ISSUER", length = 256)
	private String idpIssuer;
	/** 登录地址 */
	@DBField(name = "LOGIN_URL", length = 512)
	private String loginUrl;
	/** 登出地址 */
	@DBField(name = "LOGOUT_URL", length = 512)
	private String logoutUrl;
	/** 证书库路径 */
	@DBField(name = "KEY_STORE_PATH", length = 256)
	private String keyStorePath;
	/** 证书别名 */
	@DBField(name = "KEY_ALIAS", length = 64)
	private String keyAlias;
	/** 证书密码 */
	@DBField(name = "KEY_PWD", length = 128)
	private String keyPwd;
	/** 签名算法 */
	@DBField(name = "SIGNATURE", length = 128)
	private String signature;
	/** NameID格式 */
	@DBField(name = "NAME_ID", length = 128)
	private String nameId;
	/** 认证上下文 */
	@DBField(name = "AUTH_CONTEXT", length = 128)
	private String authContext;
	/** 是否校验InResponseTo */
	@DBField(name = "IS_IN_RESPONSE_TO")
	private Integer isInResponseTo;
	/** 是否签名响应 */
	@DBField(name = "IS_SIGN_RESPONSE")
	private Integer isSignResponse;
	/** 是否签名断言 */
	@DBField(name = "IS_SIGN_ASSERT")
	private Integer isSignAssert;
	/** 有效时间(毫秒) */
	@DBField(name = "VALID_TIME")
	private Long validTime;
	/** 响应属性列表 */
	private List<SamlConfig> samlConfigList;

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
	 * idpIssuer is the issuer string, up to 256 characters, and is stored as given.
	 */
	public String getIdpIssuer() {
		return idpIssuer;
	}

	public void setIdpIssuer(String idpIssuer) {
		this.idpIssuer = idpIssuer;
	}

	/**
	 * loginUrl and logoutUrl are addresses of up to 512 characters each, stored without checks.
	 */
	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	/**
	 * keyStorePath, keyAlias and keyPwd together locate a key: a path of up to 256 characters, an
	 * alias of up to 64 and a password of up to 128, all held as given.
	 */
	public String getKeyStorePath() {
		return keyStorePath;
	}

	public void setKeyStorePath(String keyStorePath) {
		this.keyStorePath = keyStorePath;
	}

	public String getKeyAlias() {
		return keyAlias;
	}

	public void setKeyAlias(String keyAlias) {
		this.keyAlias = keyAlias;
	}

	public String getKeyPwd() {
		return keyPwd;
	}

	public void setKeyPwd(String keyPwd) {
		this.keyPwd = keyPwd;
	}

	/**
	 * signature names the signing algorithm as a string of up to 128 characters. It is not checked
	 * against any list here.
	 */
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * nameId and authContext are option strings of up to 128 characters each, stored as given.
	 */
	public String getNameId() {
		return nameId;
	}

	public void setNameId(String nameId) {
		this.nameId = nameId;
	}

	public String getAuthContext() {
		return authContext;
	}

	public void setAuthContext(String authContext) {
		this.authContext = authContext;
	}

	/**
	 * isInResponseTo, isSignResponse and isSignAssert are Integer flags rather than Booleans, so
	 * each can also be null. Their setters do not restrict the values.
	 */
	public Integer getIsInResponseTo() {
		return isInResponseTo;
	}

	public void setIsInResponseTo(Integer isInResponseTo) {
		this.isInResponseTo = isInResponseTo;
	}

	public Integer getIsSignResponse() {
		return isSignResponse;
	}

	public void setIsSignResponse(Integer isSignResponse) {
		this.isSignResponse = isSignResponse;
	}

	public Integer getIsSignAssert() {
		return isSignAssert;
	}

	public void setIsSignAssert(Integer isSignAssert) {
		this.isSignAssert = isSignAssert;
	}

	/**
	 * validTime is in milliseconds per its field comment. For example, 300000 means five minutes.
	 */
	public Long getValidTime() {
		return validTime;
	}

	public void setValidTime(Long validTime) {
		this.validTime = validTime;
	}

	/**
	 * Returns the list as held. It stays null until setSamlConfigList is called, so callers must
	 * check for null before iterating.
	 */
	public List<SamlConfig> getSamlConfigList() {
		return samlConfigList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later edits to that list are seen through
	 * this object.
	 */
	public void setSamlConfigList(List<SamlConfig> samlConfigList) {
		this.samlConfigList = samlConfigList;
	}
}
