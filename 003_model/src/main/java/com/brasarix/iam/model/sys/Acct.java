/*
 * A SYS_ACCT row for a system administrator account: login name, login password of up to 64
 * characters, display name and status, plus fields that are not stored columns but travel with the
 * object.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

import java.util.List;

/**
 * 系统管理员账号
 */
@DBTable("SYS_ACCT")
public class Acct extends BaseModel {
	@DBField(isKey = true, name = "ID")
	private Long id;
	@DBField(name = "LOGIN_NAME", length = 100)
	private String loginName;
	@DBField(name = "LOGIN_PWD", length = 64)
	private String loginPwd;
	@DBField(name = "NAME", length = 100)
	private String name;
	@DBField(name = "STATUS")
	private Integer status;
	private List<Role> roles;
	/** 查询条件：按组织/应用列出账号时标记已绑定的账号 */
	private Long orgId;
	private Long appId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}
}
