package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Equipment type in IM_EQUIPMENT_TYPE. tableName names the table created for the type, which holds
 * the extra attributes of its equipment.
 */
@DBTable("IM_EQUIPMENT_TYPE")
public class EquipmentType extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  /**
   * A database table name of up to 64 characters, not a display name.
   */
  @DBField(name = "TABLE_NAME", length = 64)
  private String tableName;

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
}
