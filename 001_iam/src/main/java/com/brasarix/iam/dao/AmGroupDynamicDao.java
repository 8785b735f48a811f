/*
 * Extends BaseDao for GroupDynamic with removal by group id, a paged per-user group query and
 * member removal.
 */
package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.am.GroupDynamic;
import com.brasarix.iam.model.am.UserGroup;

/**
 * 动态组管理Dao
 */
public interface AmGroupDynamicDao extends  BaseDao<GroupDynamic, Long>{
	
	/**
	 * The parameter is a primitive long, so passing a null Long fails on unboxing before this
	 * method runs.
	 */
	public void removeGroupId(long groupId);
	
	/**
	 * 查询用户所拥有权限组
	 * @param userGroup
	 * @return
	 */
	public PageList findusergroupid(UserGroup userGroup,Integer pageNum,Integer pageSize);
	
	/**
	 * 回收组成员
	 * @param groupIds
	 */
	public void removeUserGroud(String groupIds);

}
