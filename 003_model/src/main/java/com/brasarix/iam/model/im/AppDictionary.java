/*
 * Represents one dictionary entry stored in IM_APP_DICTIONARY, with its code, name and creation
 * time as annotated columns. It also carries the id and name of its dictionary type and a
 * comma-separated string of related elements. All of these are plain fields with getters and
 * setters, and the class has no logic of its own.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@DBTable("IM_APP_DICTIONARY")
public class AppDictionary extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  @DBField(length = 64)
  private String sn;// 字典编码
  @DBField(length = 64)
  private String name;// 字典名称
  
  @DBField(name = "CREATE_TIME")
  private Date createTime;
  // 关联属性集合多项以小写逗号分割
  private String elements;
  private Long parentId; // 字典类型ID
  private String parentName;// 字典类型名称

  public String getParentName() {
    return parentName;
  }

  public void setParentName(String parentName) {
    this.parentName = parentName;
  }
  /**
   * This field is package-private, unlike the other fields, so classes in this package can read
   * and set it directly without the accessors.
   */
  Integer isOne;
  

  @ApiModelProperty("是否多选 1是 2否")
  public Integer getIsOne() {
    return isOne;
  }

  public void setIsOne(Integer isOne) {
    this.isOne = isOne;
  }

  @ApiModelProperty("字典类型ID")
  public Long getParentId() {
    return parentId;
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }

  @ApiModelProperty(value = "管理的元素集合", hidden = true)
  public String getElements() {
    return elements;
  }

  public void setElements(String elements) {
    this.elements = elements;
  }

  /**
   * Jackson writes this date through the JsonDate serializer instead of its default date form.
   */
  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  @ApiModelProperty("字典ID")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @ApiModelProperty("字典编码")
  public String getSn() {
    return sn;
  }

  public void setSn(String sn) {
    this.sn = sn;
  }

  @ApiModelProperty("字典名称")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

}
