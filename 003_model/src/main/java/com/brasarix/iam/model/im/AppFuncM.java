/*
 * Maps one row of IM_APP_FUNC_M, which links a source permission to a target permission, together
 * with the target's path, dictionary id and dictionary type id. Unlike the other table-mapped
 * classes in this package, it does not extend BaseModel and has only getters and setters.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;

import io.swagger.annotations.ApiModelProperty;

@DBTable("IM_APP_FUNC_M")
public class AppFuncM {
  @DBField(isKey = true)
  private Long id;
  @DBField(name="SRC_FUNC_ID")
  private Long srcFuncId;// 源权限ID
  @DBField(name="DEST_FUNC_ID")
  private Long destFuncId;// 目标权限ID
  @DBField(name="DEST_FUNC_PATH")
  private String destFuncPath;// 目标权限路径
  @DBField(name="DEST_ZD_ID")
  private Long destZdId;// 目标权限字典ID
  /**
   * The column is DESC_ZD_TYPE, not a name built from the field, so hand-written SQL for this
   * value must use that column name.
   */
  @DBField(name="DESC_ZD_TYPE")
  private Long destZdType;// 目标权限字典类型ID

  @ApiModelProperty("目标权限字典ID")
  public Long getDestZdId() {
    return destZdId;
  }

  public void setDestZdId(Long destZdId) {
    this.destZdId = destZdId;
  }

  @ApiModelProperty("目标权限字典类型ID")
  public Long getDestZdType() {
    return destZdType;
  }

  public void setDestZdType(Long destZdType) {
    this.destZdType = destZdType;
  }

  @ApiModelProperty(value = "ID", hidden = true)
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @ApiModelProperty("源权限ID")
  public Long getSrcFuncId() {
    return srcFuncId;
  }

  public void setSrcFuncId(Long srcFuncId) {
    this.srcFuncId = srcFuncId;
  }

  @ApiModelProperty("目标权限ID")
  public Long getDestFuncId() {
    return destFuncId;
  }

  public void setDestFuncId(Long destFuncId) {
    this.destFuncId = destFuncId;
  }

  @ApiModelProperty(value = "路径", hidden = true)
  public String getDestFuncPath() {
    return destFuncPath;
  }

  public void setDestFuncPath(String destFuncPath) {
    this.destFuncPath = destFuncPath;
  }

}
