/*
 * A SYS_COMPOMENT row holding a component: its id, a code of up to 64 characters and the jar's raw
 * bytes.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 组件（jar包）
 */
@DBTable("SYS_COMPOMENT")
public class Compoment extends BaseModel {

	/** 组件ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** 编号 */
	@DBField(name = "SN", length = 64)
	private String sn;
	/** jar内容 */
	@DBField(name = "CONTENT")
	private byte[] content;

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

	/**
	 * Returns the stored array itself, so a caller that changes it changes this object's content
	 * too.
	 */
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
