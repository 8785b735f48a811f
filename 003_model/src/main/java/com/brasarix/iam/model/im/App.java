/*
 * Describes one application row in IM_APP, with @DBField mapping fields to columns, plus values
 * not marked for a column such as the default flag, the icon and the sequence id. compareTo orders
 * apps only by the isDefault flag. getModelJson parses the modelConfig string into a JSON object
 * on every call, so the parsed form follows whatever setModelConfig last stored.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;
import com.brasarix.core.util.StringUtils;

import java.util.Date;

import net.sf.json.JSONObject;

@SuppressWarnings("serial")
@DBTable("IM_APP")
public class App extends BaseModel implements Comparable<App> {
  
  @DBField(isKey = true)
  private Long id;

  @DBField(length = 20)
  private String sn;
  
  @DBField(length = 20)
  private String name;
  
  @DBField(name = "APP_TYPE_ID")
  private Long appTypeId;
  
  @DBField(name = "SSO_TYPE")
  private Integer ssoType;

  /**
   * New instances start at 0 rather than null.
   */
  @DBField(name = "BROWSER_TYPE")
  private Integer browserType = 0;
  
  @DBField(name = "SORT_NUM")
  private Integer sortNum;
  
  @DBField(name = "CREATE_TIME")
  private Date createTime;

  @DBField(length = 500)
  private String remark;

  @DBField(name = "IS_VIEW")
  private Integer isView;

  @DBField(name = "TAG_END_TYPE")
  private Integer tagEndType;
  
  private String modelConfig;
  
  private JSONObject modelJson;
  
  private Boolean isDefault;

  private Boolean isRatain;
  
  private Image image;  // 应用图标
  /**
   * Every instance starts with this value until setSeqId replaces it.
   */
  private Long seqId =100000001l;// 排序用ID
  private String imageUrl;
  
  public Integer getTagEndType() {
    return tagEndType;
  }

  public void setTagEndType(Integer tagEndType) {
    this.tagEndType = tagEndType;
  }

  public Integer getBrowserType() {
    return browserType;
  }

  public void setBrowserType(Integer browserType) {
    this.browserType = browserType;
  }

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

  public Long getAppTypeId() {
    return appTypeId;
  }

  public void setAppTypeId(Long appTypeId) {
    this.appTypeId = appTypeId;
  }
  
  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public Integer getSsoType() {
    return ssoType;
  }

  public void setSsoType(Integer ssoType) {
    this.ssoType = ssoType;
  }

  public Integer getSortNum() {
    return sortNum;
  }

  public void setSortNum(Integer sortNum) {
    this.sortNum = sortNum;
  }

  public Boolean getIsDefault() {
    return isDefault;
  }

  public void setIsDefault(Boolean isDefault) {
    this.isDefault = isDefault;
  }
  
  /**
   * Worked case: if a has isDefault true and b has isDefault null, a.compareTo(b) is
   * Boolean.compare(false, true) = -1, so a sorts before b. A null flag counts the same as false.
   * Two non-default apps therefore return 0 and keep their existing order under a stable sort such
   * as Collections.sort.
   */
  @Override
  public int compareTo(App o) {
    // Apps marked default sort first; otherwise two apps compare equal.
    return Boolean.compare(o.isDefault != null && o.isDefault == true, isDefault != null && isDefault == true);
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(Image image) {
    this.image = image;
  }

  public Integer getIsView() {
    return isView;
  }

  public void setIsView(Integer isView) {
    this.isView = isView;
  }

  public Boolean getIsRatain() {
    return isRatain;
  }

  public void setIsRatain(Boolean isRatain) {
    this.isRatain = isRatain;
  }

  /**
   * Jackson skips this getter, so the raw configuration string is not written to JSON output.
   */
  @JsonIgnore
  public String getModelConfig() {
    return modelConfig;
  }

  public void setModelConfig(String modelConfig) {
    this.modelConfig = modelConfig;
  }
  
  public JSONObject getModelJson() {
    // A null or empty modelConfig returns a new empty object and leaves the modelJson field
    // untouched. Otherwise the string is parsed again and stored in modelJson before it is
    // returned.
    if (modelConfig != null
        && !StringUtils.isEmpty(modelConfig)) {
      modelJson = JSONObject.fromObject(modelConfig);
    } else {
      return new JSONObject();
    }
    return modelJson;
  }

  public Long getSeqId() {
    return seqId;
  }

  public void setSeqId(Long seqId) {
    this.seqId = seqId;
  }

public String getImageUrl() {
	return imageUrl;
}

public void setImageUrl(String imageUrl) {
	this.imageUrl = imageUrl;
}
}
