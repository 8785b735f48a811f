/*
 * Holds an IM_APP_TYPE row with a key id, an sn and a name, each text of up to 64 characters. The
 * setters accept any value, so this class does not check that sn is unique.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * App type in IM_APP_TYPE; sn is unique within a company.
 */
@DBTable("IM_APP_TYPE")
public class AppType extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  @DBField(name = "SN", length = 64)
  private String sn;
  @DBField(name = "NAME", length = 64)
  private String name;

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
}
