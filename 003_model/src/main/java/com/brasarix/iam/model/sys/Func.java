/*
 * A SYS_FUNC row for one menu function: a code, a name, a parent id pointing at another function,
 * a class name, a method name, a path and a sort value.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * 系统功能菜单，按租户从SAS_APP_FUNC复制（同一ID在各租户各有一行）
 */
@DBTable("SYS_FUNC")
public class Func extends BaseModel {
	@DBField(isKey = true, name = "ID")
	private Long id;
	@DBField(name = "SN", length = 64)
	private String sn;
	@DBField(name = "NAME", length = 100)
	private String name;
	/**
	 * parentId is a nullable Long; nothing here checks that it names an existing function or that
	 * following parents never loops back.
	 */
	@DBField(name = "PARENT_ID")
	private Long parentId;
	@DBField(name = "CLAZZ_NAME", length = 255)
	private String clazzName;
	@DBField(name = "METHOD_NAME", length = 100)
	private String methodName;
	@DBField(name = "PATH", length = 255)
	private String path;
	/**
	 * sortNum is held as a String, unlike Field's Integer sortNum, so any ordering by it compares
	 * text, not numbers.
	 */
	@DBField(name = "SORT_NUM")
	private String sortNum;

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

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getClazzName() {
		return clazzName;
	}

	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSortNum() {
		return sortNum;
	}

	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}
}
