/*
 * Maps one IM_POSITION_APP row, a link that pairs a position id with an app id under its own key
 * id.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Links a position to an app whose account is opened for the position's users.
 */
@DBTable("IM_POSITION_APP")
public class PositionApp extends BaseModel {

  @DBField(name = "ID", isKey = true)
  private Long id;
  /**
   * positionId and appId are plain ids, not references to Position or app objects. A position
   * linked to several apps needs one row per app, since each row holds a single appId.
   */
  @DBField(name = "POSITION_ID")
  private Long positionId;
  @DBField(name = "APP_ID")
  private Long appId;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getPositionId() {
    return positionId;
  }

  public void setPositionId(Long positionId) {
    this.positionId = positionId;
  }

  public Long getAppId() {
    return appId;
  }

  public void setAppId(Long appId) {
    this.appId = appId;
  }
}
