/*
 * Holds one AM_GROUP_DYNAMIC row: a type and value pair linked by id to a group, a sys field and a
 * user type. Its accessors only copy fields to and from the caller.
 */
package com.brasarix.iam.model.am;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

@DBTable("AM_GROUP_DYNAMIC")
public class GroupDynamic extends BaseModel{
	
	/**
	 * This is the key column; the other fields give a length but no column name.
	 */
	@DBField(isKey=true)
	private Long id;
	@DBField(length=50)
	private String type;
	@DBField(length=100)
	private String value;
	@DBField(length=1024)
	private Long sysFieldId;
	@DBField(length=1024)
	private Long groupId;
	@DBField(length=1024)
	private Long userTypeId;
	/**
	 * createTime is kept as a String here, not a Date, so no JsonDate serializer applies and the
	 * text is returned exactly as it was set.
	 */
	@DBField(length=1024)
	private String createTime;
	
	
	
	public Long getId() {
		return id;
	}



	public void setId(Long id) {
		this.id = id;
	}



	public String getType() {
		return type;
	}



	public void setType(String type) {
		this.type = type;
	}



	public String getValue() {
		return value;
	}



	public void setValue(String value) {
		this.value = value;
	}



	public Long getSysFieldId() {
		return sysFieldId;
	}



	public void setSysFieldId(Long sysFieldId) {
		this.sysFieldId = sysFieldId;
	}



	public Long getGroupId() {
		return groupId;
	}



	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}



	public Long getUserTypeId() {
		return userTypeId;
	}



	public void setUserTypeId(Long userTypeId) {
		this.userTypeId = userTypeId;
	}



	public String getCreateTime() {
		return createTime;
	}



	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
