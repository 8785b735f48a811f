package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Link table between orgs and apps; isDefault 1 marks an app opened for new users of the org.
 */
@DBTable("IM_ORG_APP")
public class OrgApp extends BaseModel {

  /**
   * Both orgId and appId are marked isKey, and there is no separate id column.
   */
  @DBField(name = "ORG_ID", isKey = true)
  private Long orgId;
  @DBField(name = "APP_ID", isKey = true)
  private Long appId;
  /**
   * A Long never equals the Integer 1, so compare with 1L.
   */
  @DBField(name = "IS_DEFAULT")
  private Long isDefault;

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public Long getAppId() {
    return appId;
  }

  public void setAppId(Long appId) {
    this.appId = appId;
  }

  public Long getIsDefault() {
    return isDefault;
  }

  public void setIsDefault(Long isDefault) {
    this.isDefault = isDefault;
  }
}
