package com.brasarix.iam.model.am;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Login module of a realm, in order (sortNum 1..3).
 */
@DBTable("AM_REAML_LOGIN")
public class ReamlLogin extends BaseModel {
	/**
	 * There is no key field. A realm has one row per login module.
	 */
	@DBField(name = "REAML_ID")
	private Long reamlId;
	@DBField(name = "LOGIN_ID")
	private Long loginId;
	/**
	 * Gives the module's place in the realm's order, from 1 to 3.
	 */
	@DBField(name = "SORT_NUM")
	private Integer sortNum;

	/**
	 * The row's id is its realm's id, as amReamlLogin.findById/removeById take it (edit finds the row by it).
	 */
	public Long getId() {
		return reamlId;
	}

	public Long getReamlId() {
		return reamlId;
	}

	public void setReamlId(Long reamlId) {
		this.reamlId = reamlId;
	}

	public Long getLoginId() {
		return loginId;
	}

	public void setLoginId(Long loginId) {
		this.loginId = loginId;
	}

	public Integer getSortNum() {
		return sortNum;
	}

	public void setSortNum(Integer sortNum) {
		this.sortNum = sortNum;
	}
}
