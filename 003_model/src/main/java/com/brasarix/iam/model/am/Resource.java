/*
 * Holds one AM_RESOURCE row with sn, name, url, leval and reaml id, and carries lists of Time and
 * Ip objects beside those columns. The lists have no @DBField annotation and are filled and read
 * only through their accessors. timeId and ipId are Strings here, while Ip keeps its ipId as a
 * Long.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;

import java.util.Date;
import java.util.List;

@DBTable("AM_RESOURCE")
public class Resource extends BaseModel {
	@DBField(isKey = true)
	private Long id;
	@DBField(name = "SN", length = 50)
	private String sn;
	@DBField(name = "NAME", length = 100)
	private String name;
	@DBField(name = "URL", length = 500)
	private String url;
	@DBField(name = "LEVAL", length = 1)
	private Long leval;
	@DBField(name = "REAML_ID", length = 1)
	private Long reamlId;
	@DBField(name = "CREATE_TIME")
	private Date createTime;
	/**
	 * Unlike the other columns, this column name is the field name itself rather than an
	 * upper-case name.
	 */
	@DBField(name = "amauthreamlName", length = 100)
	private String amauthreamlName;
	/**
	 * resourceId, timeId and ipId are annotated as columns of AM_RESOURCE in their own right,
	 * separate from the id key.
	 */
	@DBField(name="RESOURCE_ID")
	private Long resourceId;
	@DBField(name="TIME_ID")
	private String timeId;
	@DBField(name="IP_ID")
	private String ipId;
	/**
	 * Neither list is declared as a column, and both stay null until their setter is called, since
	 * they have no initializer.
	 */
	private List<Time> listtime;

	private List<Ip> listip;

	public List<Ip> getListip() {
		return listip;
	}

	public void setListip(List<Ip> listip) {
		this.listip = listip;
	}

	public List<Time> getListtime() {
		return listtime;
	}

	public void setListtime(List<Time> listtime) {
		this.listtime = listtime;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getTimeId() {
		return timeId;
	}

	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}

	public String getIpId() {
		return ipId;
	}

	public void setIpId(String ipId) {
		this.ipId = ipId;
	}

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getLeval() {
		return leval;
	}

	public void setLeval(Long leval) {
		this.leval = leval;
	}

	public Long getReamlId() {
		return reamlId;
	}

	public void setReamlId(Long reamlId) {
		this.reamlId = reamlId;
	}

	/**
	 * Jackson writes createTime with the JsonDate serializer.
	 */
	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getAmauthreamlName() {
		return amauthreamlName;
	}

	public void setAmauthreamlName(String amauthreamlName) {
		this.amauthreamlName = amauthreamlName;
	}
}
