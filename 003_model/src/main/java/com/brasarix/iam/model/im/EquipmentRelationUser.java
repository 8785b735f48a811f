package com.brasarix.iam.model.im;

import com.brasarix.core.model.BaseModel;

/**
 * Query for the users linked to an equipment (IM_EQUIPMENT_USER).
 */
public class EquipmentRelationUser extends BaseModel {

  private Long equipmentId;

  public Long getEquipmentId() {
    return equipmentId;
  }

  public void setEquipmentId(Long equipmentId) {
    this.equipmentId = equipmentId;
  }
}
