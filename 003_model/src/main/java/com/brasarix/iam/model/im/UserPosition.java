/*
 * Maps one IM_USER_POSITION row, which places a user in a position within a given org.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * A user's position in an org; type 1 is the main position, 2 another one.
 */
@DBTable("IM_USER_POSITION")
public class UserPosition extends BaseModel {

  @DBField(name = "ID", isKey = true)
  private Long id;
  @DBField(name = "USER_ID")
  private Long userId;
  @DBField(name = "POSITION_ID")
  private Long positionId;
  /**
   * orgId is stored with each position, so one user can hold the same position id in two orgs as
   * two separate rows.
   */
  @DBField(name = "ORG_ID")
  private Long orgId;
  /**
   * type is an Integer code. Per the class doc, 1 marks the main position and 2 any other, and the
   * class itself does not check the value.
   */
  @DBField(name = "TYPE")
  private Integer type;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public Long getPositionId() {
    return positionId;
  }

  public void setPositionId(Long positionId) {
    this.positionId = positionId;
  }

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }
}
