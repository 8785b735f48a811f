/*
 * Maps a row of AM_MESSAGETEMPLATE that holds only a key id, a name of up to 100 characters and a
 * creation time.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * Message template.
 */
@DBTable("AM_MESSAGETEMPLATE")
public class Messagetemplate extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "NAME", length = 100)
	private String name;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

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
	 * Written to JSON through JsonDate. The getter hands out the stored Date itself rather than a
	 * copy, so callers that change it change the record.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
