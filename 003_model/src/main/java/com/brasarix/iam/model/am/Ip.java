/*
 * Maps one AM_AC_IP row that links a resource id to an ip id, and neither field is marked as key.
 * Resource keeps a list of these in listip.
 */
package com.brasarix.iam.model.am;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

@DBTable("AM_AC_IP")
public class Ip extends BaseModel {

    @DBField(name="RESOURCE_ID", length=19)
	private Long resourceId;
    @DBField(name="IP_ID", length=19)
	private Long ipId;

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getIpId() {
		return ipId;
	}

	public void setIpId(Long ipId) {
		this.ipId = ipId;
	}
}
