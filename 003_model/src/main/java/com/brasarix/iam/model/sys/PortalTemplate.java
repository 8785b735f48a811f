/*
 * A PORTAL_TEMPLATE row holding an id, a code of up to 64 characters, a name of up to 100 and a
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
 * 门户模板
 */
@DBTable("PORTAL_TEMPLATE")
public class PortalTemplate extends BaseModel {
	@DBField(isKey = true, name = "ID")
	private Long id;
	@DBField(name = "SN", length = 64)
	private String sn;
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
