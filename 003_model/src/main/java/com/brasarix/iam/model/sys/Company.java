/*
 * A SYS_COMPANY row for a tenant, holding its id, a code of up to 64 characters, a name, a host
 * and a creation time.
 */
package com.brasarix.iam.model.sys;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 租户
 */
@DBTable("SYS_COMPANY")
public class Company extends BaseModel {
	@DBField(isKey = true, name = "ID")
	private Long id;
	@DBField(name = "SN", length = 64)
	private String sn;
	@DBField(name = "COMPANY_NAME", length = 200)
	private String companyName;
	/**
	 * companyHost is stored as text of up to 200 characters; nothing here checks its format or
	 * that it is unique among tenants.
	 */
	@DBField(name = "COMPANY_HOST", length = 200)
	private String companyHost;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyHost() {
		return companyHost;
	}

	public void setCompanyHost(String companyHost) {
		this.companyHost = companyHost;
	}

	/**
	 * Jackson writes createTime through JsonDate; the setter takes any Date, including null.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
