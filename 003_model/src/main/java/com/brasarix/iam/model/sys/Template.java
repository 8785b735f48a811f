/*
 * A SYS_TEMPLATE row holding an id, a code and a name of up to 64 characters each, text content
 * with no declared length, and a creation time.
 */
package com.brasarix.iam.model.sys;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 模板配置: sn is unique within a company and cannot change once saved.
 */
@DBTable("SYS_TEMPLATE")
public class Template extends BaseModel {

	@DBField(isKey = true)
	private Long id;
	@DBField(name = "SN", length = 64)
	private String sn;
	@DBField(name = "NAME", length = 64)
	private String name;
	@DBField(name = "CONTENT")
	private String content;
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

	/**
	 * setSn replaces sn on every call, so keeping a saved code unchanged and unique within a
	 * company is left to callers.
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
