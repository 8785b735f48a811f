/*
 * Extends BaseService for AppFunc with a child-node check, export, import, and binding of
 * functions to orgs and to other functions. Each bulk save method takes a related list and a
 * not-related list together.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.AppFuncM;
import com.brasarix.iam.model.im.OrgAppFunc;

import java.util.List;
import java.util.Map;

public interface AppFuncService extends BaseService<AppFunc, Long> {
	/**
	 * Returns whether the given AppFunc has child nodes.
	 */
	boolean isContainChildNode(AppFunc appFunc);

	List export(AppFunc funcQuery);

	/**
	 * 查询功能所绑定的机构
	 *
	 * @param funcId
	 * @return
	 */
	List<Map> findBindOrgById(Long funcId);

	/**
	 * 查询功能所绑定的权限
	 *
	 * @param funcId
	 * @return
	 */
	List<Map> findBindAppFuncsById(Long funcId);

	/**
	 * 功能绑定机构
	 *
	 * @param funcId
	 * @param relatedList
	 * @param notRelatedList
	 */
	void saveOrgAppFuncs(Long funcId, List<OrgAppFunc> relatedList, List<OrgAppFunc> notRelatedList);


	void saveRelationFuncsById(Long funcId, List<AppFuncM> relatedList, List<AppFuncM> notRelatedList);

	List<AppFunc> findBindAppFuncsByAppId(Long appId);

	List<AppFunc> findRelationAppFuncsById(Long funcId);

	/**
	 * Takes a raw List, so this signature does not fix the element type of the imported rows.
	 */
	void importFunc(Long appId, List list);

	ResultCode saveRelationFuncsAdd(AppFuncM obj);

	ResultCode removeRelationFuncsAdd(AppFuncM obj);
}
