/*
 * Holds one IM_EQUIPMENT row plus an unmapped map of extra attributes whose values may be any
 * Object, so values of mixed types can sit alongside the fixed columns. userIds keeps several ids
 * in one text column instead of a link table. Dates are serialized through JsonDate.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Equipment in IM_EQUIPMENT. Extra attributes live in the table of its equipment type, in the row
 * whose ID is the equipment id.
 */
@DBTable("IM_EQUIPMENT")
public class Equipment extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  @DBField(name = "SN", length = 64)
  private String sn;
  @DBField(name = "EQUIPMENT_TYPE_ID")
  private Long equipmentTypeId;
  @DBField(name = "STATUS")
  private Integer status;
  /**
   * Up to 128 characters, stored as given.
   */
  @DBField(name = "TOKEN", length = 128)
  private String token;
  @DBField(name = "SOURCE")
  private Integer source;// 2 导入
  /**
   * Splitting and joining the list is left to callers. At 512 characters, the column holds only a
   * limited number of ids.
   */
  @DBField(name = "USER_IDS", length = 512)
  private String userIds;// 设备管理员ID，多项以逗号分割
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  @DBField(name = "UPDATE_TIME")
  private Date updateTime;

  private Map<String, Object> extraAttrs;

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

  public Long getEquipmentTypeId() {
    return equipmentTypeId;
  }

  public void setEquipmentTypeId(Long equipmentTypeId) {
    this.equipmentTypeId = equipmentTypeId;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public Integer getSource() {
    return source;
  }

  public void setSource(Integer source) {
    this.source = source;
  }

  public String getUserIds() {
    return userIds;
  }

  public void setUserIds(String userIds) {
    this.userIds = userIds;
  }

  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  @JsonSerialize(using = JsonDate.class)
  public Date getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }

  /**
   * Builds an empty HashMap on the first call when none is set, so the result is never null and
   * callers can add entries at once. A later setExtraAttrs(null) makes the next call build a new
   * one.
   */
  public Map<String, Object> getExtraAttrs() {
    if (extraAttrs == null) {
      extraAttrs = new HashMap<String, Object>();
    }
    return extraAttrs;
  }

  public void setExtraAttrs(Map<String, Object> extraAttrs) {
    this.extraAttrs = extraAttrs;
  }
}
