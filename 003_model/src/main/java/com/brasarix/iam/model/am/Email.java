/*
 * Holds one row of AM_EMAIL: a key id, a subject of up to 200 characters and a creation time. The
 * getters and setters store values unchecked.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * E-mail record.
 */
@DBTable("AM_EMAIL")
public class Email extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "SUBJECT", length = 200)
	private String subject;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Jackson writes createTime through the JsonDate serializer instead of its default Date form.
	 * The setter is not annotated, so reading JSON is not affected.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
