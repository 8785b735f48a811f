/*
 * Maps one SSO_CACHE row: a string key, the cached content and the time the entry was made.
 */
package com.brasarix.iam.model.sso;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * 单点登录缓存，以字符串键标识
 */
@DBTable("SSO_CACHE")
public class Cache extends BaseModel {

	/** 缓存键 */
	@DBField(name = "ID", length = 64, isKey = true)
	private String id;
	/** 缓存内容 */
	@DBField(name = "CONTENT", length = 4096)
	private String content;
	/** 创建时间 */
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	/**
	 * Unlike the other sso tables, the key is a String of up to 64 characters supplied by the
	 * caller, not a numeric id.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	/**
	 * content is declared with room for 4096 characters. Nothing here checks the length of larger
	 * values.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
