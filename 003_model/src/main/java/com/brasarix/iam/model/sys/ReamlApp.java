package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;

/**
 * Realm APP授权关联
 *
 */
@DBTable(value = "SYS_REAML_APP")
public class ReamlApp {
	
	/**
	 * 领域ID
	 */
	@DBField(isKey = true,name = "REAML_ID")
	private Long reamlId;
	
	/**
	 * 应用ID
	 */
	@DBField(isKey = true,name = "APP_ID")
	private Long appId;
	
	/**
	 * 获取领域ID
	 * @return 领域ID
	 */
	public Long getReamlId() {
		// reamlId and appId together are the key of SYS_REAML_APP. Neither has a default, so both
		// start as null.
		return reamlId;
	}
	
	/**
	 * 设置领域ID
	 * @param reamlId 领域ID
	 */
	public void setReamlId(Long reamlId) {
		this.reamlId = reamlId;
	}
	
	/**
	 * 获取应用ID
	 * @return 应用ID
	 */
	public Long getAppId() {
		return appId;
	}
	
	/**
	 * 设置应用ID
	 * @param appId 应用ID
	 */
	public void setAppId(Long appId) {
		this.appId = appId;
	}
}
