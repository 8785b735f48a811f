/*
 * Maps a row of IM_ACCOUNT_USER that links acctId to userId, with a creation time and a validTime.
 * Neither id is marked as key, and nothing here compares validTime with the current time.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * Link of an account to a user who may use it (shared accounts), valid until validTime when set.
 */
@DBTable("IM_ACCOUNT_USER")
public class AccountUser extends BaseModel {

  @DBField(name = "ACCT_ID")
  private Long acctId;
  @DBField(name = "USER_ID")
  private Long userId;
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  /**
   * Nullable, and no check keeps it after createTime.
   */
  @DBField(name = "VALID_TIME")
  private Date validTime;

  public Long getAcctId() {
    return acctId;
  }

  public void setAcctId(Long acctId) {
    this.acctId = acctId;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  /**
   * Both dates are written to JSON by JsonDate. The getters return the stored instances, so
   * changing one changes this link.
   */
  @JsonSerialize(using = JsonDate.class)
  public Date getValidTime() {
    return validTime;
  }

  public void setValidTime(Date validTime) {
    this.validTime = validTime;
  }
}
