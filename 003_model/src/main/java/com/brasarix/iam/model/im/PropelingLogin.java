/*
 * Maps one IM_PROPELING_LOGIN row: a named target URL that logins are pushed to, with an on/off
 * status and a creation time.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 登录推送设置: an address the login is pushed to, switched on and off by status.
 */
@DBTable("IM_PROPELING_LOGIN")
public class PropelingLogin extends BaseModel {

  /**
   * Unlike the other fields, the key's DBField gives no column name. Its column name therefore
   * comes from the annotation's default handling rather than from this class.
   */
  @DBField(isKey = true)
  private Long id;
  @DBField(name = "NAME", length = 64)
  private String name;
  /**
   * url is declared with room for 500 characters, much more than the 64 given to name.
   */
  @DBField(name = "URL", length = 500)
  private String url;
  // 1 启用 2 停用
  @DBField(name = "STATUS")
  private Integer status;
  @DBField(name = "CREATE_TIME")
  private Date createTime;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * status is an Integer, so it is null until set. Only 1 and 2 carry meaning per the field
   * comment, and the setter does not check the value.
   */
  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }
}
