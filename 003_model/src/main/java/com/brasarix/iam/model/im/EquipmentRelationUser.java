package com.brasarix.iam.model.im;

import com.brasarix.core.model.BaseModel;

/**
 * Query for the users linked to an equipment (IM_EQUIPMENT_USER), optionally narrowed by sn and
 * name.
 */
public class EquipmentRelationUser extends BaseModel {

  private Long equipmentId;
  private String sn;
  private String name;

  public Long getEquipmentId() {
    return equipmentId;
  }

  public void setEquipmentId(Long equipmentId) {
    this.equipmentId = equipmentId;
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
}
