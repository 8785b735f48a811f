/*
 * A SYS_EMAIL_DEFINE row holding only an id, a code of up to 50 characters and a creation time.
 */
package com.brasarix.iam.model.sys;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * E-mail definition.
 */
@DBTable("SYS_EMAIL_DEFINE")
public class EmailDefine extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "SN", length = 50)
	private String sn;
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
	 * Jackson writes createTime through JsonDate when this object is serialized; the setter
	 * accepts any Date, including null.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
