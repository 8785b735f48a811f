/*
 * A SYS_INTERFACE row holding an interface's id, a code of up to 64 characters, a status and a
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
 * 接口信息: status 1 enabled, 2 disabled.
 */
@DBTable("SYS_INTERFACE")
public class Interface extends BaseModel {

	@DBField(isKey = true)
	private Long id;
	@DBField(name = "SN", length = 64)
	private String sn;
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

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * status is a nullable Integer; the setter stores any value without checking it against the
	 * codes in the class comment.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
