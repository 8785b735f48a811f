package com.brasarix.iam.model.im;

import com.brasarix.core.model.BaseModel;

/**
 * Query for the users linked to an account (IM_ACCOUNT_USER).
 */
public class UserRelation extends BaseModel {

  private Long acctId;

  public Long getAcctId() {
    return acctId;
  }

  public void setAcctId(Long acctId) {
    this.acctId = acctId;
  }
}
