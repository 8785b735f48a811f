/*
 * Represents a row of AM_GROUP: a key id, an sn of up to 50 characters, a name of up to 100, an
 * integer type and a creation time.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * User group (static or dynamic).
 */
@DBTable("AM_GROUP")
public class Group extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "SN", length = 50)
	private String sn;
	@DBField(name = "NAME", length = 100)
	private String name;
	/**
	 * A nullable Integer whose values are not checked here; unboxing a null into an int throws
	 * NullPointerException.
	 */
	@DBField(name = "TYPE")
	private Integer type;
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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Serialized by JsonDate. The Date returned is the stored instance, so changing it changes
	 * this record.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
