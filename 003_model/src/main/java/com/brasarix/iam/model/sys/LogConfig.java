/*
 * A SYS_LOG_CONFIG row with an id, a code of up to 64 characters, a name of up to 100 and an
 * Integer type.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 审计日志配置
 */
@DBTable("SYS_LOG_CONFIG")
public class LogConfig extends BaseModel {
	@DBField(isKey = true, name = "ID")
	private Long id;
	@DBField(name = "SN", length = 64)
	private String sn;
	@DBField(name = "NAME", length = 100)
	private String name;
	@DBField(name = "TYPE")
	private Integer type;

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

	/**
	 * type is a nullable Integer code; this class defines no constants for its values and the
	 * setter stores any value.
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
