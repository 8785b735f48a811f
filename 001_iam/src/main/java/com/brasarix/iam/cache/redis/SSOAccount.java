/*
 * Carries one login account's data between cluster nodes and into Redis. It is a plain
 * Serializable bean, so it can go through Java object serialization, such as the byte form that
 * RedisCache stores. When clear is true, the receiver drops the account instead of saving it.
 */
package com.brasarix.iam.cache.redis;

import java.io.Serializable;

/**
 * SSO账号：集群消息与redis中保存的登录账号信息，clear为true时表示清除
 */
public class SSOAccount implements Serializable {

	/**
	 * A fixed id keeps bytes written earlier readable after compatible changes to the class,
	 * because the runtime does not derive a new id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private Long accountId;
	private String loginName;
	private String password;
	private String domain;
	private Integer status;
	private Long userId;
	private String sn;
	private String name;
	private String email;
	private String mobile;
	/**
	 * Primitive boolean, so it is false unless set; a message only asks for removal when a sender
	 * sets it to true.
	 */
	private boolean clear;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The getter is named get rather than is, so JavaBeans tools still see a boolean property
	 * called clear.
	 */
	public boolean getClear() {
		return clear;
	}

	public void setClear(boolean clear) {
		this.clear = clear;
	}
}
