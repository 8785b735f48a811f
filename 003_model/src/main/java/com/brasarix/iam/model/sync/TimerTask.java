package com.brasarix.iam.model.sync;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 定时任务
 *
 */
@DBTable("SYNC_TIMER_TASK")
public class TimerTask extends BaseModel {
	
	/**
	 * 任务ID
	 */
	@DBField(isKey = true)
	private Long id;
	/**
	 * 标识
	 */
	@DBField(length = 64)
	private String sn;
	/**
	 * 名称
	 */
	@DBField(length = 64)
	private String name;
	/**
	 * 表达式
	 */
	@DBField(length = 64,name = "CRON_EXPRESSION")
	private String cronExpression;
	/**
	 * 上次执行时间
	 */
	@DBField(name = "PRE_EXECUTE_TIME")
	private Date preExecuteTime;
	/**
	 * 下次执行时间
	 */
	@DBField(name = "NEXT_EXECUTE_TIME")
	private Date nextExecuteTime;
	/**
	 * 同步接口ID
	 */
	@DBField(name = "SYNC_API_ID")
	private Long syncApiId;
	/**
	 * 运行类
	 */
	@DBField(name = "RUN_CLASS")
	private String runClass;
	/**
	 * 配置XML
	 */
	@DBField(name = "CONFIG_XML",length = 4096)
	private String configXml;
	/**
	 * 状态
	 */
	@DBField
	private Integer status;
	/**
	 * 创建时间
	 */
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	/**
	 * 同步接口名称
	 */
	private String syncApiName;

	/**
	 * 获取任务ID
	 * @return 任务ID
	 */
	public Long getId() {
		// Key column of SYNC_TIMER_TASK. It stays null until set.
		return id;
	}

	/**
	 * 设置任务ID
	 * @param id 任务ID
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 获取标识
	 * @return 标识
	 */
	public String getSn() {
		return sn;
	}

	/**
	 * 设置标识
	 * @param sn 标识
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * 获取名称
	 * @return 名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置名称
	 * @param name 名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取表达式
	 * @return 表达式
	 */
	public String getCronExpression() {
		return cronExpression;
	}

	/**
	 * 设置表达式
	 * @param cronExpression 表达式
	 */
	public void setCronExpression(String cronExpression) {
		// Stored as given. The cron text is neither parsed nor checked here, and the column allows
		// 64 characters.
		this.cronExpression = cronExpression;
	}

	/**
	 * 获取上次执行时间
	 * @return 上次执行时间
	 */
	@JsonSerialize(using= JsonDate.class)
	public Date getPreExecuteTime() {
		// The getters for preExecuteTime, nextExecuteTime and createTime all serialize through
		// JsonDate.
		return preExecuteTime;
	}

	/**
	 * 设置上次执行时间
	 * @param preExecuteTime 上次执行时间
	 */
	public void setPreExecuteTime(Date preExecuteTime) {
		// Keeps the caller's Date object itself, not a copy, so changing that object later also
		// changes this task's time.
		this.preExecuteTime = preExecuteTime;
	}

	/**
	 * 设置下次执行时间
	 * @param nextExecuteTime 下次执行时间
	 */
	public void setNextExecuteTime(Date nextExecuteTime) {
		this.nextExecuteTime = nextExecuteTime;
	}

	/**
	 * 获取下次执行时间
	 * @return 下次执行时间
	 */
	@JsonSerialize(using= JsonDate.class)
	public Date getNextExecuteTime() {
		return nextExecuteTime;
	}

	/**
	 * 获取同步接口ID
	 * @return 同步接口ID
	 */
	public Long getSyncApiId() {
		return syncApiId;
	}

	/**
	 * 设置同步接口
	 * @param syncApiId 同步接口ID
	 */
	public void setSyncApiId(Long syncApiId) {
		this.syncApiId = syncApiId;
	}

	/**
	 * 获取创建时间
	 * @return 创建时间
	 */
	@JsonSerialize(using= JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * 设置创建时间
	 * @param createTime 创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取同步接口名称
	 * @return 同步接口名称
	 */
	public String getSyncApiName() {
		return syncApiName;
	}

	/**
	 * 设置同步接口名称
	 * @param syncApiName 同步接口名称
	 */
	public void setSyncApiName(String syncApiName) {
		// syncApiName has no @DBField, so only syncApiId is declared as a column. Setting the name
		// does not change the id.
		this.syncApiName = syncApiName;
	}

	/**
	 * 获取配置XML
	 * @return 配置XML
	 */
	public String getConfigXml() {
		return configXml;
	}

	/**
	 * 设置配置XML
	 * @param configXml 配置XML
	 */
	public void setConfigXml(String configXml) {
		// The column length is 4096, which the setter does not check.
		this.configXml = configXml;
	}

	/**
	 * 获取状态
	 * @return 状态
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * 设置状态
	 * @param status 状态
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * 获取运行类
	 * @return 运行类
	 */
	public String getRunClass() {
		return runClass;
	}

	/**
	 * 设置运行类
	 * @param runClass 运行类
	 */
	public void setRunClass(String runClass) {
		this.runClass = runClass;
	}
}
