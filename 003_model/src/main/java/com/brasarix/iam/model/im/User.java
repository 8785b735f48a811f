/*
 * Holds one user. The fields with DBField map to IM_USER columns, while orgId, orgSn, orgTypeId,
 * positionId, image and extraAttrs carry no annotation and are filled and read by other code
 * alongside the row. extraAttrs holds the user type's further fields as name-value pairs.
 * getExtraAttrs creates that map on first read, so callers can put values without a null check.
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
 * User in IM_USER. The basic fields are columns here; the other fields of the user type live in
 * the type's own table (extraAttrs). The main org comes from IM_ORG_USER.
 */
@DBTable("IM_USER")
public class User extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  @DBField(name = "SN", length = 60)
  private String sn;// 工号
  @DBField(name = "NAME", length = 60)
  private String name;
  @DBField(name = "SEX")
  private Integer sex;
  @DBField(name = "TELEPHONE", length = 32)
  private String telephone;
  @DBField(name = "EMAIL", length = 60)
  private String email;
  // 1 正常 2 停用 3 待定
  @DBField(name = "STATUS")
  private Integer status;
  /**
   * userTypeId links the user to a UserType row, which names the table that holds the type's extra
   * fields.
   */
  @DBField(name = "USER_TYPE_ID")
  private Long userTypeId;
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  /**
   * updateTime is kept apart from createTime. This class sets neither one, so the code that saves
   * the user must fill them.
   */
  @DBField(name = "UPDATE_TIME")
  private Date updateTime;

  /**
   * orgId, orgSn and orgTypeId describe the user's main org on the object only. The link itself is
   * stored as an OrgUser row.
   */
  private Long orgId;
  private String orgSn;
  private Long orgTypeId;
  private Long positionId;
  /**
   * image is an Image object held by reference and stays null until set.
   */
  private Image image;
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

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getSex() {
    return sex;
  }

  public void setSex(Integer sex) {
    this.sex = sex;
  }

  public String getTelephone() {
    return telephone;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public Long getUserTypeId() {
    return userTypeId;
  }

  public void setUserTypeId(Long userTypeId) {
    this.userTypeId = userTypeId;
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

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public String getOrgSn() {
    return orgSn;
  }

  public void setOrgSn(String orgSn) {
    this.orgSn = orgSn;
  }

  public Long getOrgTypeId() {
    return orgTypeId;
  }

  public void setOrgTypeId(Long orgTypeId) {
    this.orgTypeId = orgTypeId;
  }

  public Long getPositionId() {
    return positionId;
  }

  public void setPositionId(Long positionId) {
    this.positionId = positionId;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(Image image) {
    this.image = image;
  }

  /**
   * Creates an empty HashMap on the first call and keeps it, so this never returns null. For
   * example, after setExtraAttrs(null) the next call returns a new empty map, and later puts land
   * in that map.
   */
  public Map<String, Object> getExtraAttrs() {
    if (extraAttrs == null) {
      extraAttrs = new HashMap<String, Object>();
    }
    return extraAttrs;
  }

  /**
   * Stores the given map itself, not a copy, so later changes to the caller's map show through
   * this object.
   */
  public void setExtraAttrs(Map<String, Object> extraAttrs) {
    this.extraAttrs = extraAttrs;
  }
}
