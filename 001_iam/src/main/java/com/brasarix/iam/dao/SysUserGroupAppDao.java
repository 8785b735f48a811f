package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.sys.UserGroupApp;

/**
 * <p>
 * ClassName: SysUserGroupAppDao <br/>
 * </p>
 * <p>
 *      用户分组应用Dao
 * </p>
 */
public interface SysUserGroupAppDao extends BaseDao<UserGroupApp, Long> {
	
	/**
	 * 移除 用户分组应用 关系数据
	 * @param appId
	 */
	void removeByAppId(Long appId);
	
	/**
	 * 通过应用id,查询用户分组列表
	 */
	PageList<UserGroupApp> findByAppPage(UserGroupApp entity,Integer pageNo,Integer pageSize);
	
	/**
	 * 通过应用类型id,查询用户分组列表
	 */
	PageList<UserGroupApp> findByAppTypePage(UserGroupApp entity,Integer pageNo,Integer pageSize);
}
