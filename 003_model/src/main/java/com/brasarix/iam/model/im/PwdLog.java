/*
 * Maps one IM_PWD_LOG row, one entry per password change. Each entry ties an account id to the
 * password value stored at that time and to when it was stored.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 密码修改记录: one row per password change of an account.
 */
@DBTable("IM_PWD_LOG")
public class PwdLog extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  @DBField(name = "ACCT_ID")
  private Long acctId;
  /**
   * loginPwd holds the string exactly as given to the setter, up to the 256 characters declared
   * for the column. This class does not transform it.
   */
  @DBField(name = "LOGIN_PWD", length = 256)
  private String loginPwd;
  @DBField(name = "CREATE_TIME")
  private Date createTime;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getAcctId() {
    return acctId;
  }

  public void setAcctId(Long acctId) {
    this.acctId = acctId;
  }

  public String getLoginPwd() {
    return loginPwd;
  }

  public void setLoginPwd(String loginPwd) {
    this.loginPwd = loginPwd;
  }

  /**
   * createTime, the moment of the change, is written to JSON through JsonDate in any JSON made
   * from this object.
   */
  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }
}
