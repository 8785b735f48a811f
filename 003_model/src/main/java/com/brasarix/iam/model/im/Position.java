/*
 * Maps one IM_POSITION row and also carries orgId, a field with no DBField annotation. The same
 * object therefore serves both as a stored position and as a filter when positions are listed by
 * org.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * Position (post) in IM_POSITION; status 1 enabled, 2 disabled.
 */
@DBTable("IM_POSITION")
public class Position extends BaseModel {

  @DBField(name = "ID", isKey = true)
  private Long id;
  @DBField(name = "SN", length = 32)
  private String sn;
  @DBField(name = "NAME", length = 64)
  private String name;
  /**
   * status is an Integer code. The class doc gives 1 for enabled and 2 for disabled, but nothing
   * here rejects other values or null.
   */
  @DBField(name = "STATUS")
  private Integer status;
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  /**
   * Query only: the org whose bound positions findOrgBinPositionPage lists.
   */
  private Long orgId;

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

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  /**
   * createTime is written to JSON through JsonDate. The setter accepts any Date, including null.
   */
  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  /**
   * orgId has no column binding, so it travels only on the object and is set by whoever builds a
   * query.
   */
  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }
}
