/*
 * Links an organisation to an application function in IM_ORG_APP_FUNC. Both ORG_ID and APP_FUNC_ID
 * are marked as key columns, so together they identify a row.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

@DBTable("IM_ORG_APP_FUNC")
public class OrgAppFunc extends BaseModel {

  @DBField(name = "ORG_ID",isKey = true )
  private Long orgId;
  @DBField(name = "APP_FUNC_ID",isKey = true )
  private Long appFuncId;

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public Long getAppFuncId() {
    return appFuncId;
  }

  public void setAppFuncId(Long appFuncId) {
    this.appFuncId = appFuncId;
  }


}
