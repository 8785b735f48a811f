/*
 * Holds one row of AM_IP_POLICY: a keyed record that names an address range by startIp and endIp,
 * with an integer isAllow flag, an sn, a name and a creation time. The addresses are kept as text
 * of up to 50 characters and are not parsed or compared here.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * IP access policy: an address range that is allowed or denied.
 */
@DBTable("AM_IP_POLICY")
public class IpPolicy extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "SN", length = 50)
	private String sn;
	@DBField(name = "NAME", length = 100)
	private String name;
	/**
	 * Nothing here ties startIp to endIp, so their order and format are not checked by this class.
	 */
	@DBField(name = "START_IP", length = 50)
	private String startIp;
	@DBField(name = "END_IP", length = 50)
	private String endIp;
	/**
	 * An Integer rather than a boolean, and nullable; the setter accepts any value.
	 */
	@DBField(name = "IS_ALLOW")
	private Integer isAllow;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartIp() {
		return startIp;
	}

	public void setStartIp(String startIp) {
		this.startIp = startIp;
	}

	public String getEndIp() {
		return endIp;
	}

	public void setEndIp(String endIp) {
		this.endIp = endIp;
	}

	public Integer getIsAllow() {
		return isAllow;
	}

	public void setIsAllow(Integer isAllow) {
		this.isAllow = isAllow;
	}

	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
