/*
 * Holds one row of AM_SMS: a key id, message content of up to 500 characters and a creation time.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * SMS record.
 */
@DBTable("AM_SMS")
public class Sms extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "CONTENT", length = 500)
	private String content;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * JsonDate controls how this Date appears in JSON. The stored instance is returned, not
	 * copied, so callers that change it change the record.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
