/*
 * Maps one IM_EQUIPMENT_USER row that pairs equipmentId with userId. Neither column is marked as
 * key, so this class does not rule out duplicate pairs.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Link between an equipment and a user in IM_EQUIPMENT_USER.
 */
@DBTable("IM_EQUIPMENT_USER")
public class EquipmentUser extends BaseModel {

  @DBField(name = "EQUIPMENT_ID")
  private Long equipmentId;
  @DBField(name = "USER_ID")
  private Long userId;

  public Long getEquipmentId() {
    return equipmentId;
  }

  public void setEquipmentId(Long equipmentId) {
    this.equipmentId = equipmentId;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }
}
