package com.brasarix.iam.model.sync;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 同步配置
 *
 */
@DBTable("SYNC_CONFIG")
public class Config extends BaseModel {
    /**启用**/
    public static final int ENABLED=1;
    /**禁用**/
    public static final int DISABLED=2;
    /**
     * 配置ID
     */
    @DBField(isKey = true)
    private Long id;
    /**
     * 标识
     */
    @DBField(length = 64)
    private String sn;
    /**
     * 应用ID
     */
    @DBField(name = "APP_ID")
    private Long appId;
    /**
     * 同步接口ID
     */
    @DBField(name = "SYNC_API_ID")
    private Long syncApiId;
    /**
     * 系统事件ID
     */
    @DBField(name = "SYS_EVENT_ID")
    private Long sysEventId;
    /**属性*/
    @DBField(name = "ATTR_XML", length = 2048)
    private String attrXml;
    /**
     * 数据
     */
    @DBField(name = "CONTENT_XML",length = 2048)
    private String contentXml;
    /**运行类**/
    @DBField(name = "RUN_CLASS",length = 2048)
    private String runClass;
    /**
     * 应用标识
     */
    private String appSn;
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
     * 应用名称
     */
    private String appName;
    /**
     * 同步接口名称
     */
    private String syncApiName;
    /**
     * 系统事件名称
     */
    private String sysEventName;

    /**
     * 获取配置ID
     * @return 配置ID
     */
    public Long getId() {
        // Key column of SYNC_CONFIG. It stays null until set, since the field has no initial
        // value.
        return id;
    }

    /**
     * 设置配置ID
     * @param id 配置ID
     */
    public void setId(Long id) {
        this.id = id;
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

    /**
     * 获取同步接口ID
     * @return 同步接口ID
     */
    public Long getSyncApiId() {
        return syncApiId;
    }

    /**
     * 设置同步接口ID
     * @param syncApiId 同步接口ID
     */
    public void setSyncApiId(Long syncApiId) {
        this.syncApiId = syncApiId;
    }

    /**
     * 获取应用标识
     * @return 应用标识
     */
    public String getAppSn() {
        return appSn;
    }

    /**
     * 设置应用标识
     * @param appSn 应用标识
     */
    public void setAppSn(String appSn) {
        // appSn has no @DBField, unlike appId. Setting it leaves appId untouched, and this class
        // does not keep the two in step.
        this.appSn = appSn;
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
        // There is no range check here. The class defines ENABLED as 1 and DISABLED as 2, but any
        // Integer, null included, is stored as given.
        this.status = status;
    }

    /**
     * 获取创建时间
     * @return 创建时间
     */
    @JsonSerialize(using = JsonDate.class)
    public Date getCreateTime() {
        // Rendered through JsonDate when serialized to JSON, instead of Jackson's default Date
        // output.
        return createTime;
    }

    /**
     * 设置创建时间
     * @param createTime 创建时间
     */
    public void setCreateTime(Date createTime) {
        // Keeps the caller's Date object itself, so later changes to that object show through
        // here.
        this.createTime = createTime;
    }

    /**
     * 获取应用名称
     * @return 应用名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 设置应用名称
     * @param appName 应用名称
     */
    public void setAppName(String appName) {
        // This field has no @DBField, so it is not declared as a SYNC_CONFIG column.
        this.appName = appName;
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
        this.syncApiName = syncApiName;
    }

    /**
     * 获取属性
     * @return 属性
     */
    public String getAttrXml() {
        return attrXml;
    }

    /**
     * 设置属性
     * @param attrXml 属性
     */
    public void setAttrXml(String attrXml) {
        // The 2048-character column length is not checked here, and longer strings are stored
        // unchanged.
        this.attrXml = attrXml;
    }

    /**
     * 获取数据
     * @return 数据
     */
    public String getContentXml() {
        return contentXml;
    }

    /**
     * 设置数据
     * @param contentXml 数据
     */
    public void setContentXml(String contentXml) {
        this.contentXml = contentXml;
    }

    /**
     * 获取系统事件
     * @return 系统事件ID
     */
    public Long getSysEventId() {
        return sysEventId;
    }

    /**
     * 设置系统事件
     * @param sysEventId 系统事件ID
     */
    public void setSysEventId(Long sysEventId) {
        this.sysEventId = sysEventId;
    }

    /**
     * 获取系统事件名称
     * @return 系统事件名称
     */
    public String getSysEventName() {
        return sysEventName;
    }

    /**
     * 设置系统事件名称
     * @param sysEventName 系统事件名称
     */
    public void setSysEventName(String sysEventName) {
        this.sysEventName = sysEventName;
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
        // The column allows 64 characters, which this setter does not check.
        this.sn = sn;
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
