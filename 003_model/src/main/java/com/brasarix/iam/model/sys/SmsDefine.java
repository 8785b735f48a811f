/*
 * A SYS_SMS_DEFINE row holding the settings for sending text messages through a gateway: a code,
 * status, connect and read timeouts, an access key id and secret, a product name, a domain, a
 * signature name, a template code and a creation time. Every field is nullable and stored exactly
 * as set.
 */
package com.brasarix.iam.model.sys;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;

/**
 * SMS gateway definition (Aliyun SMS; domain is the endpoint host[:port]).
 */
@DBTable("SYS_SMS_DEFINE")
public class SmsDefine extends BaseModel {
	@DBField(name = "ID", isKey = true)
	private Long id;
	@DBField(name = "SN", length = 50)
	private String sn;
	@DBField(name = "STATUS")
	private Integer status;
	/**
	 * connecttimeout and readtimeout are Long values; this class gives no unit for them and leaves
	 * any range check to the caller.
	 */
	@DBField(name = "CONNECTTIMEOUT")
	private Long connecttimeout;
	@DBField(name = "READTIMEOUT")
	private Long readtimeout;
	@DBField(name = "ACCESSKEYID", length = 100)
	private String accesskeyid;
	@DBField(name = "ACCESSKEYSECRET", length = 100)
	private String accesskeysecret;
	@DBField(name = "PRODUCT", length = 50)
	private String product;
	/**
	 * domain is free text of up to 100 characters; nothing here checks that it matches the host or
	 * host:port form the class comment describes.
	 */
	@DBField(name = "DOMAIN", length = 100)
	private String domain;
	/**
	 * signname and temCode are stored as plain text limited to 100 and 50 characters respectively.
	 */
	@DBField(name = "SIGNNAME", length = 100)
	private String signname;
	@DBField(name = "TEM_CODE", length = 50)
	private String temCode;
	@DBField(name = "CREATE_TIME")
	private Date createTime;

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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getConnecttimeout() {
		return connecttimeout;
	}

	public void setConnecttimeout(Long connecttimeout) {
		this.connecttimeout = connecttimeout;
	}

	public Long getReadtimeout() {
		return readtimeout;
	}

	public void setReadtimeout(Long readtimeout) {
		this.readtimeout = readtimeout;
	}

	public String getAccesskeyid() {
		return accesskeyid;
	}

	public void setAccesskeyid(String accesskeyid) {
		this.accesskeyid = accesskeyid;
	}

	public String getAccesskeysecret() {
		return accesskeysecret;
	}

	public void setAccesskeysecret(String accesskeysecret) {
		this.accesskeysecret = accesskeysecret;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getSignname() {
		return signname;
	}

	public void setSignname(String signname) {
		this.signname = signname;
	}

	public String getTemCode() {
		return temCode;
	}

	public void setTemCode(String temCode) {
		this.temCode = temCode;
	}

	/**
	 * Jackson writes createTime through JsonDate; the setter accepts any Date, including null.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
