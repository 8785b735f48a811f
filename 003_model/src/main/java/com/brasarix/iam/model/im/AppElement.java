/*
 * Models one application element in IM_APP_ELEMENT, where each annotated field names its column
 * and, where set, a length. An element belongs to one application through appId. It carries an
 * authorisation type and a config string listing linked dictionaries, and holds appNames as a
 * display value with no column annotation. The class only stores values and has no logic beyond
 * getters and setters.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@DBTable("IM_APP_ELEMENT")
public class AppElement extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  @DBField(name = "SN",length = 64)
  private String sn;
  @DBField(name = "NAME",length = 64)
  private String name;
  @DBField(name = "RANGE",length = 3)
  private Integer range; // 元素范围
  @DBField(name = "APP_ID",length = 18)
  private Long appId;
  /**
   * Only the codes 1, 2 and 3 are described, and nothing in this class rejects other values.
   */
  @DBField(name = "AUTH_TYPE",length = 3)
  private Integer authType;// 授权类型 1 矩阵 2树形 3混合
  /**
   * Callers must split this string themselves, because the getter returns it unchanged.
   */
  @DBField(name = "CONFIG",length = 1024)
  private String config; // 关联字典 多项以逗号分割
  @DBField(name = "CREATE_TIME")
  private Date createTime;

  private String appNames; // 元素管理的应用

  @ApiModelProperty(value = "元素管理的应用", hidden = true)
  public String getAppNames() {
    return appNames;
  }

  public void setAppNames(String appNames) {
    this.appNames = appNames;
  }
  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  @ApiModelProperty(value = "关联字典集合小写逗号分割", hidden = true)
  public String getConfig() {
    return config;
  }

  public void setConfig(String config) {
    this.config = config;
  }

  @ApiModelProperty("元素标识")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @ApiModelProperty("元素编码")
  public String getSn() {
    return sn;
  }

  public void setSn(String sn) {
    this.sn = sn;
  }

  @ApiModelProperty("元素名称")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @ApiModelProperty("元素范围")
  public Integer getRange() {
    return range;
  }

  public void setRange(Integer range) {
    this.range = range;
  }

  @ApiModelProperty("归属应用ID")
  public Long getAppId() {
    return appId;
  }

  public void setAppId(Long appId) {
    this.appId = appId;
  }
  
  @ApiModelProperty("授权类型  1矩阵  2树形  3混合")
  public Integer getAuthType() {
    return authType;
  }

  public void setAuthType(Integer authType) {
    this.authType = authType;
  }

 
  
}
