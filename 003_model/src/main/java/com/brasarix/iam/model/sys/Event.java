/*
 * A SYS_EVENT row tying an event type code to a service class name of up to 256 characters and a
 * method name of up to 64.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 系统事件
 */
@DBTable("SYS_EVENT")
public class Event extends BaseModel {

	/** 事件ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 服务类名 */
	@DBField(name = "CLAZZ", length = 256)
	private String clazz;
	/** 方法名 */
	@DBField(name = "METHOD", length = 64)
	private String method;
	/** 事件类型(1=记录系统日志) */
	@DBField(name = "EVENT_TYPE")
	private Integer eventType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * eventType is a nullable Integer; the setter stores any value, so codes other than the
	 * documented one are not rejected here.
	 */
	public Integer getEventType() {
		return eventType;
	}

	public void setEventType(Integer eventType) {
		this.eventType = eventType;
	}
}
