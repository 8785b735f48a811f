/*
 * Carries one account row of IM_ACCOUNT together with values that have no column here: userSn, a
 * list of AppFunc records and a string map of extra attributes. Only the annotated fields are tied
 * to columns, and the three unannotated ones ride along with the row. Dates go to JSON through
 * JsonDate.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App account in IM_ACCOUNT. Fields without a column of their own are kept as extra attributes in
 * IM_ACCOUNT_ATTR.
 */
@DBTable("IM_ACCOUNT")
public class Account extends BaseModel {

  /**
   * The key carries no explicit column name, unlike the other fields.
   */
  @DBField(isKey = true)
  private Long id;
  @DBField(name = "APP_ID")
  private Long appId;
  @DBField(name = "USER_ID")
  private Long userId;
  @DBField(name = "LOGIN_NAME", length = 64)
  private String loginName;
  /**
   * Up to 256 characters. The setter stores the string as given, with no transformation.
   */
  @DBField(name = "LOGIN_PWD", length = 256)
  private String loginPwd;
  // 1 启用 2 禁用
  @DBField(name = "STATUS")
  private Integer status;
  // 1 手动/导入开通 2 岗位开通
  @DBField(name = "OPEN_TYPE")
  private Integer openType;
  @DBField(name = "ACCESS_NUM", length = 64)
  private String accessNum;// 接入号
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  @DBField(name = "UPDATE_TIME")
  private Date updateTime;

  /**
   * This field and the two below have no DBField annotation, so no column name is declared for
   * them.
   */
  private String userSn;
  private List<AppFunc> appFuncs;
  private Map<String, String> extraAttrs;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getAppId() {
    return appId;
  }

  public void setAppId(Long appId) {
    this.appId = appId;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public String getLoginName() {
    return loginName;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public String getLoginPwd() {
    return loginPwd;
  }

  public void setLoginPwd(String loginPwd) {
    this.loginPwd = loginPwd;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public Integer getOpenType() {
    return openType;
  }

  public void setOpenType(Integer openType) {
    this.openType = openType;
  }

  public String getAccessNum() {
    return accessNum;
  }

  public void setAccessNum(String accessNum) {
    this.accessNum = accessNum;
  }

  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  @JsonSerialize(using = JsonDate.class)
  public Date getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }

  public String getUserSn() {
    return userSn;
  }

  public void setUserSn(String userSn) {
    this.userSn = userSn;
  }

  public List<AppFunc> getAppFuncs() {
    return appFuncs;
  }

  public void setAppFuncs(List<AppFunc> appFuncs) {
    this.appFuncs = appFuncs;
  }

  /**
   * Creates an empty HashMap on the first call when none is set, so the result is never null and
   * callers may put entries directly. After setExtraAttrs(null), the next call builds a fresh
   * empty map.
   */
  public Map<String, String> getExtraAttrs() {
    if (extraAttrs == null) {
      extraAttrs = new HashMap<String, String>();
    }
    return extraAttrs;
  }

  /**
   * Keeps the caller's map itself, so later changes to that map show up here, and the other way
   * round.
   */
  public void setExtraAttrs(Map<String, String> extraAttrs) {
    this.extraAttrs = extraAttrs;
  }
}
