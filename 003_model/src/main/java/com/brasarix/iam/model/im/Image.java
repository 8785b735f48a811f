/*
 * Keeps an IM_IMAGE row: a key id, the owner oid, raw bytes with no declared length, and a content
 * type of up to 64 characters.
 */
package com.brasarix.iam.model.im;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * Image (app or user icon) in IM_IMAGE, keyed by the owner id oid.
 */
@DBTable("IM_IMAGE")
public class Image extends BaseModel {

  @DBField(isKey = true)
  private Long id;
  @DBField(name = "OID")
  private Long oid;
  @DBField(name = "CONTENT")
  private byte[] content;
  @DBField(name = "CONTENT_TYPE", length = 64)
  private String contentType;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getOid() {
    return oid;
  }

  public void setOid(Long oid) {
    this.oid = oid;
  }

  public byte[] getContent() {
    return content;
  }

  /**
   * Named setContentByte rather than setContent, so JavaBeans-style tools see a writable property
   * contentByte and a readable property content. The array itself is kept, not copied.
   */
  public void setContentByte(byte[] content) {
    this.content = content;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }
}
