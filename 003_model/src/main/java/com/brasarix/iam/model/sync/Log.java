/*
 * A SYNC_LOG row: records the outcome of a sync entry by linking a queue id (syncQueueId) and a
 * sync configuration id (syncConfigId) with a status code, a remark of up to 4096 characters and a
 * creation time. Every field is a nullable wrapper or reference with a plain getter and setter, so
 * nothing here checks that the linked ids exist or that status holds any particular value.
 */
package com.brasarix.iam.model.sync;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 同步日志
 */
@DBTable("SYNC_LOG")
public class Log extends BaseModel {

	/** 日志ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 同步队列ID */
	@DBField(name = "SYNC_QUEUE_ID")
	private Long syncQueueId;
	/** 同步配置ID */
	@DBField(name = "SYNC_CONFIG_ID")
	private Long syncConfigId;
	/** 状态 */
	@DBField(name = "STATUS")
	private Integer status;
	/** 备注 */
	@DBField(name = "REMARK", length = 4096)
	private String remark;
	/** 创建时间 */
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSyncQueueId() {
		return syncQueueId;
	}

	public void setSyncQueueId(Long syncQueueId) {
		this.syncQueueId = syncQueueId;
	}

	public Long getSyncConfigId() {
		return syncConfigId;
	}

	public void setSyncConfigId(Long syncConfigId) {
		this.syncConfigId = syncConfigId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Jackson writes createTime through JsonDate instead of its default Date handling;
	 * setCreateTime stores whatever Date it is given, null included.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
