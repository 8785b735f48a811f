/*
 * Maps one AM_BLACK row: an IP with a remark and a creation time. The process tests save, edit,
 * delete and query it as the object whose service calls drive audit and sync logs.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * IP blacklist entry.
 */
@DBTable("AM_BLACK")
public class Black extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "IP", length = 50)
	private String ip;
	@DBField(name = "REMARK", length = 200)
	private String remark;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * createTime goes to JSON through JsonDate rather than Jackson's default date form.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
