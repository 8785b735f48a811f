/*
 * Holds one row of the AM_FIND_MODULE table as a plain bean. Each annotated field carries its
 * column name and length for the core DB layer, and the getters and setters only read and write
 * fields, with no checks. Its fields and accessors match LoginModule field for field; only the
 * table name differs.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

@DBTable("AM_FIND_MODULE")
public class FindModule extends BaseModel {
	/**
	 * This is the key column, and unlike the other annotated fields it gives no column name.
	 */
	@DBField(isKey = true)
	private Long id;
	@DBField(name = "SN", length = 100)
	private String sn;
	@DBField(name = "NAME", length = 100)
	private String name;
	@DBField(name = "COMPONENTS_ID", length = 19)
	private Long componentsId;
	@DBField(name = "CONFIG", length = 19)
	private String config;
	@DBField(name = "CREATE_TIME")
	private Date createTime;
	private String syscompomentName;
	@DBField(name = "RUN_CLASS")
	private String runClass;

	public String getRunClass() {
		return runClass;
	}

	public void setRunClass(String runClass) {
		this.runClass = runClass;
	}

	public String getSyscompomentName() {
		return syscompomentName;
	}

	public void setSyscompomentName(String syscompomentName) {
		this.syscompomentName = syscompomentName;
	}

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

	public Long getComponentsId() {
		return componentsId;
	}

	public void setComponentsId(Long componentsId) {
		this.componentsId = componentsId;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	/**
	 * Jackson writes createTime through the JsonDate serializer instead of its default Date form.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
