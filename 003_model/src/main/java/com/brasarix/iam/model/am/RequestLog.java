/*
 * Records one row of AM_REQUEST_LOG: the login name used, the client ip as text of up to 50
 * characters, an integer status and the time of the request, under a key id.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * Authentication request log.
 */
@DBTable("AM_REQUEST_LOG")
public class RequestLog extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "LOGIN_NAME", length = 100)
	private String loginName;
	@DBField(name = "IP", length = 50)
	private String ip;
	/**
	 * An outcome code held as a nullable Integer; this class defines no values for it.
	 */
	@DBField(name = "STATUS")
	private Integer status;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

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

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Serialized with JsonDate instead of Jackson's default Date form.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
