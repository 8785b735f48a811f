package com.brasarix.iam.model.im;

import com.brasarix.core.model.BaseModel;

/**
 * Query for the users linked to an account (IM_ACCOUNT_USER), optionally narrowed by sn and name.
 */
public class UserRelation extends BaseModel {

  private Long acctId;
  private String sn;
  private String name;

  public Long getAcctId() {
    return acctId;
  }

  public void setAcctId(Long acctId) {
    this.acctId = acctId;
  }

  public String getSn() {
    return sn;
  }

  public void setSn(String sn) {
    this.sn = sn;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
