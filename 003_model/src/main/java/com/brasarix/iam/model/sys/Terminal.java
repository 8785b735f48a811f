/*
 * A SYS_TERMINAL row holding an id, a MAC address of up to 64 characters, an Integer type and a
 * creation time.
 */
package com.brasarix.iam.model.sys;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 服务器终端: a terminal known by its MAC address; type 0 marks it invalid.
 */
@DBTable("SYS_TERMINAL")
public class Terminal extends BaseModel {

	@DBField(isKey = true)
	private Long id;
	@DBField(name = "MAC_ADDRESS", length = 64)
	private String macAddress;
	/**
	 * type is a nullable Integer; the setter stores any value, including the 0 that the class
	 * comment treats as invalid.
	 */
	@DBField(name = "TYPE")
	private Integer type;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * The MAC address is kept as given; nothing here checks its format or normalizes letter case.
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
