/*
 * Holds one account's grant record, whose authObj string carries a JSON document of authorisation
 * entries, and turns that document into lookup maps. getActive, getRelation and getInvalid each
 * call getAuthJsonObject to parse authObj again. Each reads the array under its own key and
 * indexes every element by funcId joined to zdId with an underscore. Each call rebuilds its map,
 * so a change to authObj shows up on the next call, and edits to a returned map are not written
 * back into authObj.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;
import com.brasarix.core.util.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class AccountAppFunc extends BaseModel {
  private Long id;
  private Long accountId;
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  private String authObj;
  /**
   * Refreshed by getAuthJsonObject on each parse, and left as it was when authObj is null or
   * empty.
   */
  private JSONObject authJsonObject;
  // 1 使用
  // 0 失效
  private Integer status;
  private Map<String, Object> active;
  private Map<String, Object> invalid;
  private Map<String, Object> relation;

  @ApiModelProperty(value = "获取有效的权限map", hidden = true)
  public Map<String, Object> getActive() {
    // A new map is built on every call and replaces the field, so a document without an "active"
    // key gives an empty map.
    active = new HashMap<String, Object>();
    JSONObject obj = this.getAuthJsonObject();
    if (obj.containsKey("active")) {
      JSONArray data = obj.getJSONArray("active");
      // The size check is part of the loop condition. An array of 100000 or more entries therefore
      // adds nothing and the map comes back empty, while an array of 99999 entries is added in
      // full.
      int maxTimes = 100000;
      // 超过上限的集合不做处理
      for (int i = 0; data.size() < maxTimes && i < data.size(); i++) {
        // Key example: funcId 7 and zdId 3 give "7_3". A later element with the same pair replaces
        // the earlier one.
        active.put(data.getJSONObject(i).getString("funcId") + "_" + data.getJSONObject(i).getString("zdId"), data.getJSONObject(i));
      }
    }
    return active;
  }

  @ApiModelProperty(value = "获取无效的权限map", hidden = true)
  public Map<String, Object> getRelation() {
    relation = new HashMap<String, Object>();
    JSONObject obj = this.getAuthJsonObject();
    if (obj.containsKey("relation")) {
      JSONArray data = obj.getJSONArray("relation");
      int maxTimes = 100000;
      // 超过上限的集合不做处理
      for (int i = 0; data.size() < maxTimes && i < data.size(); i++) {
        relation.put(data.getJSONObject(i).getString("funcId") + "_" + data.getJSONObject(i).getString("zdId"), data.getJSONObject(i));
      }
    }
    return relation;
  }


  @ApiModelProperty(value = "获取无效的权限map", hidden = true)
  public Map<String, Object> getInvalid() {
    invalid = new HashMap<String, Object>();
    JSONObject obj = this.getAuthJsonObject();
    if (obj.containsKey("invalid")) {
      JSONArray data = obj.getJSONArray("invalid");
      // Unlike the other two readers, this loop has no size limit and adds every element.
      for (int i = 0; i < data.size(); i++) {
        invalid.put(data.getJSONObject(i).getString("funcId") + "_" + data.getJSONObject(i).getString("zdId"), data.getJSONObject(i));
      }
    }
    return invalid;
  }


  @ApiModelProperty(value = "授权对象JSON格式", hidden = true)
  public JSONObject getAuthJsonObject() {
    // The string is parsed on every call rather than reusing authJsonObject, so the result follows
    // the current authObj.
    if (authObj != null && !StringUtils.isEmpty(authObj)) {
      authJsonObject = JSONObject.fromObject(authObj);
    } else {
      return new JSONObject();
    }
    return authJsonObject;
  }

  @ApiModelProperty("唯一标识")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @ApiModelProperty("帐号标识")
  public Long getAccountId() {
    return accountId;
  }

  public void setAccountId(Long accountId) {
    this.accountId = accountId;
  }

  @JsonSerialize(using = JsonDate.class)
  @ApiModelProperty("授权时间")
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  @ApiModelProperty("授权对象")
  public String getAuthObj() {
    return authObj;
  }

  public void setAuthObj(String authObj) {
    this.authObj = authObj;
  }

  @ApiModelProperty("状态 1有效 0失效")
  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

}
