/*
 * Maps one PORTAL_NOTICE row, a portal notice with a key id, a title of up to 200 characters and a
 * creation time.
 */
package com.brasarix.iam.model.portal;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 门户公告
 */
@DBTable("PORTAL_NOTICE")
public class Notice extends BaseModel {
	/**
	 * The key column is named ID explicitly, so renaming the field does not change the mapping.
	 */
	@DBField(isKey = true, name = "ID")
	private Long id;
	@DBField(name = "TITLE", length = 200)
	private String title;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * createTime is written to JSON through JsonDate instead of Jackson's default date form.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
