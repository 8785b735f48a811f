/*
 * Maps one IM_USER_TYPE row: a key id, the name of the table holding this type's extra user
 * fields, a remark and the creation time.
 */
package com.brasarix.iam.model.im;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * User type in IM_USER_TYPE. Each type keeps its users' extra fields in its own table, tableName.
 */
@DBTable("IM_USER_TYPE")
public class UserType extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  /**
   * tableName holds a table name of up to 64 characters, the table where the extra fields of this
   * type's users are kept.
   */
  @DBField(name = "TABLE_NAME", length = 64)
  private String tableName;
  /**
   * Despite its name, remark holds the type's display name, as the field comment says.
   */
  @DBField(name = "REMARK", length = 200)
  private String remark;// 类型名称
  @DBField(name = "CREATE_TIME")
  private Date createTime;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  @JsonSerialize(using = JsonDate.class)
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }
}
