/*
 * Models one row of IM_APP_FUNC together with three unmapped holders: an extra attribute map, a
 * list of children and a list of related functions, which let a tree of AppFunc objects be built
 * in memory. parentId, idPath, snPath and namePath record a node's place in that tree as stored
 * values. Nothing here derives the paths or keeps them in step with parentId. Dates are written to
 * JSON through JsonDate.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * App function (permission) in IM_APP_FUNC. appId is an app or an element id; a function whose
 * parentId equals appId is top level. Extra attributes live in IM_APP_FUNC_ATTR.
 */
@DBTable("IM_APP_FUNC")
public class AppFunc extends BaseModel {

  /**
   * A key column with no explicit name given.
   */
  @DBField(isKey = true)
  private Long id;
  @DBField(name = "APP_ID")
  private Long appId;
  @DBField(name = "PARENT_ID")
  private Long parentId;
  @DBField(name = "SN", length = 64)
  private String sn;
  @DBField(name = "NAME", length = 64)
  private String name;
  @DBField(name = "STATUS")
  private Integer status;// 1 启用 2 停用
  @DBField(name = "IS_DEFAULT")
  private Integer isDefault;// 1 是 2 否
  /**
   * A Long, so that it can hold an id as well as the small marker value.
   */
  @DBField(name = "FUNC_TYPE")
  private Long funcType;// 1 类型节点，否则为类型节点ID
  @DBField(name = "AUTH_TYPE")
  private Integer authType;
  @DBField(name = "INFO", length = 512)
  private String info;
  /**
   * Each path is text of up to 512 characters. A deep tree or long names can exceed that, and
   * nothing here truncates the value or checks its length.
   */
  @DBField(name = "ID_PATH", length = 512)
  private String idPath;
  @DBField(name = "SN_PATH", length = 512)
  private String snPath;
  @DBField(name = "NAME_PATH", length = 512)
  private String namePath;
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  @DBField(name = "UPDATE_TIME")
  private Date updateTime;

  /**
   * Unlike Account, this map is not created on demand: getExtraAttrs returns null until a map is
   * set.
   */
  private Map<String, String> extraAttrs;
  /**
   * children and relationFunc have no DBField annotation and are null until set. The getters
   * return the stored lists, so changes made through them affect this object.
   */
  private List<AppFunc> children;
  private List<AppFunc> relationFunc;// 关联权限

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

  public Long getParentId() {
    return parentId;
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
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

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public Integer getIsDefault() {
    return isDefault;
  }

  public void setIsDefault(Integer isDefault) {
    this.isDefault = isDefault;
  }

  public Long getFuncType() {
    return funcType;
  }

  public void setFuncType(Long funcType) {
    this.funcType = funcType;
  }

  public Integer getAuthType() {
    return authType;
  }

  public void setAuthType(Integer authType) {
    this.authType = authType;
  }

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public String getIdPath() {
    return idPath;
  }

  public void setIdPath(String idPath) {
    this.idPath = idPath;
  }

  public String getSnPath() {
    return snPath;
  }

  public void setSnPath(String snPath) {
    this.snPath = snPath;
  }

  public String getNamePath() {
    return namePath;
  }

  public void setNamePath(String namePath) {
    this.namePath = namePath;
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

  public Map<String, String> getExtraAttrs() {
    return extraAttrs;
  }

  public void setExtraAttrs(Map<String, String> extraAttrs) {
    this.extraAttrs = extraAttrs;
  }

  public List<AppFunc> getChildren() {
    return children;
  }

  /**
   * Stores the given list itself, so the caller and this node share it.
   */
  public void setChildren(List<AppFunc> children) {
    this.children = children;
  }

  public List<AppFunc> getRelationFunc() {
    return relationFunc;
  }

  public void setRelationFunc(List<AppFunc> relationFunc) {
    this.relationFunc = relationFunc;
  }
}
