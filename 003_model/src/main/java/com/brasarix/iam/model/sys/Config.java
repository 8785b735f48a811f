/*
 * A SYS_CONFIG row: one named setting with its value and a remark.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 系统配置
 */
@DBTable("SYS_CONFIG")
public class Config extends BaseModel {

	/** 配置ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 配置名称 */
	@DBField(name = "NAME", length = 64)
	private String name;
	/** 配置值 */
	@DBField(name = "VALUE", length = 65535)
	private String value;
	/** 备注 */
	@DBField(name = "REMARK", length = 256)
	private String remark;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * value is declared with length 65535 so one setting can hold long text, while name is limited
	 * to 64 characters and remark to 256.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
