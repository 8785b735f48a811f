/*
 * A SYS_REPORT_CONFIG row with an id, a code of up to 64 characters and a name of up to 100.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 审计报表配置
 */
@DBTable("SYS_REPORT_CONFIG")
public class ReportConfig extends BaseModel {
	@DBField(isKey = true, name = "ID")
	private Long id;
	@DBField(name = "SN", length = 64)
	private String sn;
	@DBField(name = "NAME", length = 100)
	private String name;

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
}
