/*
 * Defines one extension field attached to an owner object through objId, giving its column name,
 * display name, value type, input type, length, default value and sort order. The four flags
 * isBasic, isUnique, isRequired and isPortalEdit are Integer codes, not booleans, and
 * BASIC_FIELD_YES and BASIC_FIELD_NO supply the codes for isBasic. Every setter stores its
 * argument as given, so a null or a code outside the documented pair is kept without complaint.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 扩展字段定义：用户类型、设备类型、组织类型或应用的字段。
 * 用户类型和设备类型的非基础字段是其类型表中的一列。
 */
@DBTable("SYS_FIELD")
public class Field extends BaseModel {

	/** 基础字段 */
	public static final Integer BASIC_FIELD_YES = 1;
	/** 非基础字段 */
	public static final Integer BASIC_FIELD_NO = 2;
	/**
	 * 主键
	 */
	@DBField(isKey = true)
	private Long id;
	/**
	 * 所属对象ID（用户类型、设备类型、组织类型或应用）
	 */
	@DBField(name = "OBJ_ID")
	private Long objId;
	/**
	 * 字段名（即列名）
	 */
	@DBField(name = "NAME", length = 64)
	private String name;
	/**
	 * 显示名称
	 */
	@DBField(name = "REMARK", length = 200)
	private String remark;
	/**
	 * 值类型，如 String、Integer
	 */
	@DBField(name = "TYPE", length = 32)
	private String type;
	/**
	 * 输入方式
	 */
	@DBField(name = "INPUT_TYPE", length = 32)
	private String inputType;
	/**
	 * 长度
	 */
	@DBField(name = "LEN")
	private Integer len;
	/**
	 * 默认值（可为模板）
	 */
	@DBField(name = "DEFAULT_VALUE", length = 1000)
	private String defaultValue;
	/**
	 * 排序号
	 */
	@DBField(name = "SORT_NUM")
	private Integer sortNum;
	/**
	 * 是否基础字段 1是 2否
	 */
	@DBField(name = "IS_BASIC")
	private Integer isBasic;
	/**
	 * 是否唯一 1是 2否
	 */
	@DBField(name = "IS_UNIQUE")
	private Integer isUnique;
	/**
	 * 是否必填 1是 2否
	 */
	@DBField(name = "IS_REQUIRED")
	private Integer isRequired;
	/**
	 * 门户是否可编辑 1是 2否
	 */
	@DBField(name = "IS_PORTAL_EDIT")
	private Integer isPortalEdit;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getObjId() {
		return objId;
	}

	public void setObjId(Long objId) {
		this.objId = objId;
	}

	/**
	 * name is limited to 64 characters; the setter does not check that it is a valid or unused
	 * column name.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	/**
	 * len is a nullable Integer; nothing here relates it to type or checks that defaultValue fits
	 * within it.
	 */
	public Integer getLen() {
		return len;
	}

	public void setLen(Integer len) {
		this.len = len;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * sortNum is an Integer here, so ordering by it is numeric.
	 */
	public Integer getSortNum() {
		return sortNum;
	}

	public void setSortNum(Integer sortNum) {
		this.sortNum = sortNum;
	}

	/**
	 * Compare isBasic with BASIC_FIELD_YES or BASIC_FIELD_NO using equals, not ==, because all are
	 * Integer objects and == compares references.
	 */
	public Integer getIsBasic() {
		return isBasic;
	}

	public void setIsBasic(Integer isBasic) {
		this.isBasic = isBasic;
	}

	/**
	 * isUnique, like the other flags, is a nullable Integer and can hold null as well as the two
	 * documented codes.
	 */
	public Integer getIsUnique() {
		return isUnique;
	}

	public void setIsUnique(Integer isUnique) {
		this.isUnique = isUnique;
	}

	public Integer getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(Integer isRequired) {
		this.isRequired = isRequired;
	}

	public Integer getIsPortalEdit() {
		return isPortalEdit;
	}

	public void setIsPortalEdit(Integer isPortalEdit) {
		this.isPortalEdit = isPortalEdit;
	}
}
