/*
 * Stores one name/value setting as a row of AM_LOGIN_POLICY, keyed by id. Both are plain strings,
 * name up to 100 characters and value up to 200, so any typed value is kept in text form.
 */
package com.brasarix.iam.model.am;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Login policy setting (name, value) of a company.
 */
@DBTable("AM_LOGIN_POLICY")
public class LoginPolicy extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "NAME", length = 100)
	private String name;
	@DBField(name = "VALUE", length = 200)
	private String value;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
