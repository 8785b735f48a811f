/*
 * Maps a row of AM_FINGER_AUTH that ties a fingerprint string to a user through userId, with its
 * own key id and a creation time. The setters store whatever they get, so null and empty values
 * pass through unchanged.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * Fingerprint of a user.
 */
@DBTable("AM_FINGER_AUTH")
public class FingerAuth extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "USER_ID")
	private Long userId;
	/**
	 * No length is given for this column, unlike the sized text fields of the sibling records.
	 */
	@DBField(name = "FINGERPRINT")
	private String fingerprint;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
