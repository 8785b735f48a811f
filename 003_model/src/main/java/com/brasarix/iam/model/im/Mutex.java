/*
 * Maps an IM_MUTEX row with a key id and the two ids aId and bId.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Position aId excludes position bId; each pair is stored in both directions.
 */
@DBTable("IM_MUTEX")
public class Mutex extends BaseModel {

  @DBField(name = "ID", isKey = true)
  private Long id;
  @DBField(name = "A_ID")
  private Long aId;
  @DBField(name = "B_ID")
  private Long bId;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Because the a after get is lower case, JavaBeans and Jackson name the property aId, matching
   * the field. Renaming this to getAId would change that property name.
   */
  public Long getaId() {
    return aId;
  }

  public void setaId(Long aId) {
    this.aId = aId;
  }

  public Long getbId() {
    return bId;
  }

  public void setbId(Long bId) {
    this.bId = bId;
  }
}
