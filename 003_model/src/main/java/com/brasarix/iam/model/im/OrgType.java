/*
 * Maps one IM_ORG_TYPE row: a key id, a short code sn, a display name, a remark and the creation
 * time, each bound to its column by DBField.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * Org type in IM_ORG_TYPE. Each type has one root org (PARENT_ID -1) of the same sn and name.
 */
@DBTable("IM_ORG_TYPE")
public class OrgType extends BaseModel {

  @DBField(name = "ID", isKey = true)
  private Long id;
  /**
   * The lengths on sn (32), name (64) and remark (255) are the column sizes the mapping declares.
   * This class does not cut longer strings.
   */
  @DBField(name = "SN", length = 32)
  private String sn;
  @DBField(name = "NAME", length = 64)
  private String name;
  @DBField(name = "REMARK", length = 255)
  private String remark;
  @DBField(name = "CREATE_TIME")
  private Date createTime;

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

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * Jackson writes createTime through the JsonDate serializer named here, so that class sets the
   * JSON form of the date instead of Jackson's default.
   */
  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }
}
