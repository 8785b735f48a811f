package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * A user's main org. One row per user, so the DAO's findById and removeById take the user id.
 */
@DBTable("IM_ORG_USER")
public class OrgUser extends BaseModel {

  /**
   * Both columns carry isKey. With one row per user, changing the main org replaces this row
   * instead of adding one.
   */
  @DBField(name = "USER_ID", isKey = true)
  private Long userId;
  @DBField(name = "ORG_ID", isKey = true)
  private Long orgId;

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
