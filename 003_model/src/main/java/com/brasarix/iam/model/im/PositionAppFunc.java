/*
 * Pairs a position id with an application function id. Unlike OrgAppFunc, it carries no table or
 * column annotations.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.model.BaseModel;

public class PositionAppFunc extends BaseModel {

  private Long positionId;
  private Long appFuncId;

  public Long getPositionId() {
    return positionId;
  }

  public void setPositionId(Long positionId) {
    this.positionId = positionId;
  }

  public Long getAppFuncId() {
    return appFuncId;
  }

  public void setAppFuncId(Long appFuncId) {
    this.appFuncId = appFuncId;
  }
}
