/*
 * Models an organisation node in IM_ORG, placed in a tree through parentId and the sn, id and name
 * paths stored with it. Besides the mapped columns, it carries data with no column, such as the
 * user count, a portal id, a user list and a map of extra attributes. mager compares this org with
 * an earlier copy and reports each changed field as "old->new", reading extra attributes through
 * getExtraAttrs so that a missing map reads as empty. getSort supplies a fixed ordering clause.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;
import com.brasarix.core.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DBTable("IM_ORG")
public class Org extends BaseModel {
  @DBField(isKey = true)
  private Long id;
  @DBField(name = "SN",length = 32)
  private String sn;
  @DBField(name = "NAME",length = 64)
  private String name;
  @DBField(name = "PARENT_ID")
  private Long parentId;
  @DBField(name = "SORT_NUM")
  private Integer sortNum;
  @DBField(name = "ORG_TYPE_ID")
  private Long orgTypeId;
  @DBField(name = "SN_PATH",length = 512)
  private String snPath;
  @DBField(name = "ID_PATH",length = 512)
  private String idPath;
  @DBField(name = "NAME_PATH",length = 512)
  private String namePath;
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  //乐观锁字段
  @DBField(name = "VERSION")
  private Integer version;
  @DBField(name = "UPDATE_TIME")
  private Date updateTime;
  
  @JsonSerialize(using = JsonDate.class)
  public Date getUpdateTime() {
	return updateTime;
}

public void setUpdateTime(Date updateTime) {
	this.updateTime = updateTime;
}

  @DBField(name = "STATUS")
  private Integer status=1;
  private Integer userNum; //机构下用户数
  private Long authPortalId;//机构授权门户id
  
  public Integer getUserNum() {
	return userNum;
}

public void setUserNum(Integer userNum) {
	this.userNum = userNum;
}

public Long getAuthPortalId() {
	return authPortalId;
}

public void setAuthPortalId(Long authPortalId) {
	this.authPortalId = authPortalId;
}

public Integer getStatus() {
	return status;
}

public void setStatus(Integer status) {
	this.status = status;
}

public List getMultiUsers() {
  return multiUsers;
}

public void setMultiUsers(List multiUsers) {
  this.multiUsers = multiUsers;
}

public String getMultiUsersString() {
  return multiUsersString;
}

public void setMultiUsersString(String multiUsersString) {
  this.multiUsersString = multiUsersString;
}

private List multiUsers;
  private  String multiUsersString;

private Map extraAttrs;
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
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

  public Long getParentId() {
    return parentId;
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }

  public Long getOrgTypeId() {
    return orgTypeId;
  }

  public void setOrgTypeId(Long orgTypeId) {
    this.orgTypeId = orgTypeId;
  }

  public String getSnPath() {
    return snPath;
  }

  public void setSnPath(String snPath) {
    this.snPath = snPath;
  }

  public String getIdPath() {
    return idPath;
  }

  public void setIdPath(String idPath) {
    this.idPath = idPath;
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

  public Integer getVersion() {
    return version;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

  public Map getExtraAttrs() {
    // The map is created lazily, so callers always get a usable map and can add entries to it
    // directly.
    if(extraAttrs==null){
      extraAttrs = new HashMap();
    }
    return extraAttrs;
  }

  public void setExtraAttrs(Map extraAttrs) {
    this.extraAttrs = extraAttrs;
  }

  public Integer getSortNum() {
    return sortNum;
  }

  public void setSortNum(Integer sortNum) {
    this.sortNum = sortNum;
  }
  
  // 对比新旧机构，返回变更的属性
  public Map<String, Object> mager(BaseModel baseModel){
	  // The argument must be an Org; any other BaseModel subtype fails this cast with
	  // ClassCastException.
	  Org old = (Org) baseModel;
	  Map changeAttr = new HashMap();
	  // If the old org is null, nothing is compared and the empty map is returned.
	  if(old != null) {
		  if (!StringUtils.isEqual(this.getSn(), old.getSn())) {
		      // Example: an old sn of "A01" and a new sn of "A02" record sn as "A01->A02". A null
		      // side prints as "null", as in "null->A02".
		      changeAttr.put("sn", old.getSn()+"->"+this.sn);
		  }

	    if (!StringUtils.isEqual(this.getName(), old.getName())) {
	      changeAttr.put("name", old.getName()+"->"+this.name);
	    }

	    if (!StringUtils.isEqual(this.getSortNum(), old.getSortNum())) {
	      changeAttr.put("sortNum", old.getSortNum()+"->"+this.sortNum);
	    }
	    Object newValue = null;
	    Object oldValue = null;
	    // Only keys in this org's extra attributes are checked, so a key present only on the old
	    // org is not reported. This getExtraAttrs call also makes sure the field read on the next
	    // line is non-null.
	    for (Object key : getExtraAttrs().keySet()) {
	      newValue = extraAttrs.get(key);
	      // Calling getExtraAttrs on the old org creates an empty map on it if it had none, so its
	      // missing keys read as null.
	      oldValue = old.getExtraAttrs().get(key);
	      if (!StringUtils.isEqual(newValue, oldValue)) {
	        changeAttr.put(key, oldValue+"->"+newValue);
	      }
	    }
	  }
	  return changeAttr;
  }
  
  public String getSort(){
    // Returns a fixed SQL ordering fragment that sorts by the SORT_NUM column in ascending order.
    return "order by SORT_NUM asc";
  }

  @DBField(name="OPT_USER")
  private String optUser;

  public String getOptUser() {
    return optUser;
  }

  public void setOptUser(String optUser) {
    this.optUser = optUser;
  }
}
