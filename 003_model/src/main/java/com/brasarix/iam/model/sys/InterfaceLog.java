/*
 * A SYS_INTERFACE_LOG row: an id, the id of the interface that was called, the call's content, a
 * status code and a creation time.
 */
package com.brasarix.iam.model.sys;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 接口日志: one call of an interface, with its content and result status.
 */
@DBTable("SYS_INTERFACE_LOG")
public class InterfaceLog extends BaseModel {

	@DBField(isKey = true)
	private Long id;
	@DBField(name = "INTERFACE_ID")
	private Long interfaceId;
	@DBField(name = "CONTENT")
	private String content;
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

	public Long getInterfaceId() {
		return interfaceId;
	}

	public void setInterfaceId(Long interfaceId) {
		this.interfaceId = interfaceId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * status is a nullable Integer stored as given; nothing here defines its codes.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Jackson writes createTime through JsonDate; the setter accepts any Date, including null.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
