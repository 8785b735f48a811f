/*
 * Maps one AM_AUTH_REAML row. Each field with a DBField annotation is a column, ID being the key.
 * The three login ids and appId carry no annotation, so they are not columns of this table; they
 * hold data kept in AM_REAML_LOGIN or a query filter. Getters and setters are plain; only
 * getCreateTime changes the JSON form.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * Authentication realm: a find module and up to three login modules (AM_REAML_LOGIN, in order).
 */
@DBTable("AM_AUTH_REAML")
public class AuthReaml extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "SN", length = 50)
	private String sn;
	@DBField(name = "NAME", length = 100)
	private String name;
	/**
	 * Id of the realm's find module; unlike the login modules it is a column of this table.
	 */
	@DBField(name = "FIND_ID")
	private Long findId;
	@DBField(name = "STATUS")
	private Integer status;
	@DBField(name = "CREATE_TIME")
	private Date createTime;
	// login module ids of sort 1..3, stored in AM_REAML_LOGIN
	private Long loginId;
	/**
	 * Sort 2 and sort 3 of the login modules, beside loginId for sort 1.
	 */
	private Long loginId1;
	private Long loginId2;
	// app filter of sysReamlApp.findPageReamlByAppId
	private Long appId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Long getFindId() {
		return findId;
	}

	public void setFindId(Long findId) {
		this.findId = findId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Jackson writes createTime through JsonDate rather than its default date form.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Long getLoginId() {
		return loginId;
	}

	public void setLoginId(Long loginId) {
		this.loginId = loginId;
	}

	public Long getLoginId1() {
		return loginId1;
	}

	public void setLoginId1(Long loginId1) {
		this.loginId1 = loginId1;
	}

	public Long getLoginId2() {
		return loginId2;
	}

	public void setLoginId2(Long loginId2) {
		this.loginId2 = loginId2;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}
}
