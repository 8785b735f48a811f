/*
 * Maps one SSO_SAML_CONFIG row: a key-value pair to put in a SAML response, tied to its SAML
 * setting by samlId.
 */
package com.brasarix.iam.model.sso;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

/**
 * SAML响应属性
 */
@DBTable("SSO_SAML_CONFIG")
public class SamlConfig extends BaseModel {

	/** 属性ID */
	@DBField(name = "ID", isKey = true)
	private Long id;
	/** SAML配置ID */
	@DBField(name = "SAML_ID")
	private Long samlId;
	/** 属性名 */
	@DBField(name = "RESPONSE_KEY", length = 128)
	private String responseKey;
	/** 属性值 */
	@DBField(name = "RESPONSE_VALUE", length = 512)
	private String responseValue;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * samlId holds the id of a Saml row. A Saml setting with several attributes has one SamlConfig
	 * row for each.
	 */
	public Long getSamlId() {
		return samlId;
	}

	public void setSamlId(Long samlId) {
		this.samlId = samlId;
	}

	/**
	 * responseKey holds up to 128 characters and responseValue up to 512.
	 */
	public String getResponseKey() {
		return responseKey;
	}

	public void setResponseKey(String responseKey) {
		this.responseKey = responseKey;
	}

	public String getResponseValue() {
		return responseValue;
	}

	public void setResponseValue(String responseValue) {
		this.responseValue = responseValue;
	}
}
