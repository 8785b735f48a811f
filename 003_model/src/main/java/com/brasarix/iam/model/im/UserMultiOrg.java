/*
 * Maps one IM_USER_MULTI_ORG row, pairing a user id with one further org under its own key id.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * A further org of a user besides the main one (兼岗).
 */
@DBTable("IM_USER_MULTI_ORG")
public class UserMultiOrg extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  /**
   * A user with several further orgs has one row per org. The main org is kept in OrgUser, not
   * here.
   */
  @DBField(name = "USER_ID")
  private Long userId;
  @DBField(name = "ORG_ID")
  private Long orgId;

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

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }
}
