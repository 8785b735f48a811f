package com.brasarix.iam.service;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.sys.Company;

/**
 * 
* @Description:  系统公司业务接口
 */
public interface SysCompanyService extends BaseService<Company, Long> {

	/**
	 * 
	* @Title: openIAM 
	* @Description: 开通iam
	* @param entity   开通对象
	* @return ResultCode    返回结果
	 */
	ResultCode openIAM(Company entity);

	/** 
	* @Title: openApp 
	* @Description: 开通应用
	* @param companySn
	* @param appId
	* @param appPath
	* @return ResultCode 
	*/
	ResultCode openApp(String companySn, Long appId, String appPath);

}
