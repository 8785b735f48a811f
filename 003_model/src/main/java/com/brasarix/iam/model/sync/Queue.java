/*
 * A SYNC_QUEUE row describing one item waiting to be synced: a module name, the system event id
 * and application id it concerns, an object id and the content to sync as text of up to 8192
 * characters.
 */
package com.brasarix.iam.model.sync;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 同步队列
 */
@DBTable("SYNC_QUEUE")
public class Queue extends BaseModel {

	/** 队列ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 模块名称 */
	@DBField(name = "MODULE_NAME", length = 128)
	private String moduleName;
	/** 系统事件ID */
	@DBField(name = "SYS_EVENT_ID")
	private Long sysEventId;
	/** 应用ID */
	@DBField(name = "APP_ID")
	private Long appId;
	/** 对象ID */
	@DBField(name = "OBJ_ID", length = 64)
	private String objId;
	/** 同步内容 */
	@DBField(name = "CONTENT", length = 8192)
	private String content;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Long getSysEventId() {
		return sysEventId;
	}

	public void setSysEventId(Long sysEventId) {
		this.sysEventId = sysEventId;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	/**
	 * objId is a String of up to 64 characters, unlike the Long ids beside it, so object
	 * identifiers are passed as text; the setter does not check the length.
	 */
	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
