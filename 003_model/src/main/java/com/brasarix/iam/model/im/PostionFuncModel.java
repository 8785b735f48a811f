/*
 * Carries a request to assign applications and application functions to one position. The position
 * id is documented as required, and the two lists hold application ids and application function
 * ids. The class only stores these values.
 */
package com.brasarix.iam.model.im;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;

public class PostionFuncModel {
	Long positionId;
    ArrayList<Long> apps; //应用集合  
    ArrayList<Long> appfuns;
    
    @ApiModelProperty(value="岗位ID",required=true)
	public Long getPositionId() {
		return positionId;
	}
	public void setPositionId(Long positionId) {
		this.positionId = positionId;
	}
	@ApiModelProperty(value="应用唯一标识集合")
	public ArrayList<Long> getApps() {
		return apps;
	}
	public void setApps(ArrayList<Long> apps) {
		this.apps = apps;
	}
	@ApiModelProperty(value="应用权限唯一标识集合")
	public ArrayList<Long> getAppfuns() {
		return appfuns;
	}
	public void setAppfuns(ArrayList<Long> appfuns) {
		this.appfuns = appfuns;
	}
    
	

}
