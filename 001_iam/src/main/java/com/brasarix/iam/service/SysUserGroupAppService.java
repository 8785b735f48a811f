/*
 * Service contract for links between user groups and apps: bulk removal by app id, plus two paged
 * queries.
 */
package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.sys.UserGroupApp;

public interface SysUserGroupAppService extends BaseService<UserGroupApp, Long>{
	
	/**
	 * 根据应用id删除用户组与应用的关系数据
	 * @param appId
	 */
	public void removeByAppId(Long appId);

	/**
	 * Both paged queries take an example entity as the filter, followed by the page number and the
	 * page size.
	 */
	public PageList<UserGroupApp> findByAppPage(UserGroupApp entity,
			Integer page, Integer pageSize);

	public PageList<UserGroupApp> findByAppTypePage(UserGroupApp entity, Integer page,
			Integer pageSize);
}
