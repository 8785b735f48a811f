/*
 * Maps one IM_ORG_POSITION row, which pairs an org id with a position id under its own key id. The
 * DBField annotations bind each field to its column and mark ID as the key.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Link between an org and a position; isDefault 1 marks a position given to new users of the org.
 */
@DBTable("IM_ORG_POSITION")
public class OrgPosition extends BaseModel {

  @DBField(name = "ID", isKey = true)
  private Long id;
  @DBField(name = "ORG_ID")
  private Long orgId;
  @DBField(name = "POSITION_ID")
  private Long positionId;
  /**
   * isDefault is a Long, not a Boolean, so it is compared as a number such as 1. Compare it with
   * equals rather than ==, since == on two Long objects compares references outside the small
   * cached range.
   */
  @DBField(name = "IS_DEFAULT")
  private Long isDefault;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public Long getPositionId() {
    return positionId;
  }

  public void setPositionId(Long positionId) {
    this.positionId = positionId;
  }

  public Long getIsDefault() {
    return isDefault;
  }

  public void setIsDefault(Long isDefault) {
    this.isDefault = isDefault;
  }
}
