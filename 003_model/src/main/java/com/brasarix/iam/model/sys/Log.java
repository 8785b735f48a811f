/*
 * A SYS_LOG row describing one logged operation: the operator's name, an object id, the service
 * class and method, a status, the operator's address, a target application for sync and a remark
 * of up to 512 characters. srcObject and changeAttr have no @DBField, so they travel with the
 * object but are not among its mapped columns.
 */
package com.brasarix.iam.model.sys;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 系统日志
 */
@DBTable("SYS_LOG")
public class Log extends BaseModel {

	/** 日志ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 操作人 */
	@DBField(name = "USER_NAME", length = 64)
	private String userName;
	/** 对象ID */
	@DBField(name = "OID")
	private Long oid;
	/** 服务类名 */
	@DBField(name = "CLAZZ", length = 256)
	private String clazz;
	/** 方法名 */
	@DBField(name = "METHOD", length = 64)
	private String method;
	/** 操作对象 */
	private Serializable srcObject;
	/** 变更属性 */
	private Map<String, Object> changeAttr;
	/** 创建时间 */
	@DBField(name = "CREATE_TIME")
	private Date createTime;
	/** 状态 */
	@DBField(name = "STATUS")
	private Integer status;
	/** 操作地址 */
	@DBField(name = "IP", length = 64)
	private String ip;
	/** 同步目标应用ID */
	@DBField(name = "SYNC_DEST_APP_ID")
	private Long syncDestAppId;
	/** 备注 */
	@DBField(name = "REMARK", length = 512)
	private String remark;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * oid is a nullable Long holding the id of the object acted on; nothing here checks that it
	 * exists.
	 */
	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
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
	 * srcObject is typed Serializable, so any serializable value can be attached; the getter
	 * returns the same reference that was set.
	 */
	public Serializable getSrcObject() {
		return srcObject;
	}

	public void setSrcObject(Serializable srcObject) {
		this.srcObject = srcObject;
	}

	/**
	 * changeAttr maps attribute names to values; the map is stored and returned by reference, so
	 * edits made through either side show in both.
	 */
	public Map<String, Object> getChangeAttr() {
		return changeAttr;
	}

	public void setChangeAttr(Map<String, Object> changeAttr) {
		this.changeAttr = changeAttr;
	}

	/**
	 * Jackson writes createTime through JsonDate; the setter accepts any Date, including null.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * syncDestAppId is a nullable Long; null leaves no target application recorded on the row.
	 */
	public Long getSyncDestAppId() {
		return syncDestAppId;
	}

	public void setSyncDestAppId(Long syncDestAppId) {
		this.syncDestAppId = syncDestAppId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
