package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.am.Group;
import com.brasarix.iam.model.am.UserGroup;

/**
 * 静态组管理Dao
 */
public interface AmGroupDao extends BaseDao<Group, Long> {

	/**
	 * 给组添加用户
	 * @param userIds
	 * @param groupIds
	 */
	public void addgroupacct(int[] userIds, int[] groupIds);
	
	/**
	 * 删除组中用户
	 * @param userIds
	 * @param groupIds
	 */
	public void removegroupacct(int[] userIds, int[] groupIds);
	
	/**
	 * 查询用户所拥有权限组
	 * @param userGroup
	 * @return
	 */
	public PageList findusergroupid(UserGroup userGroup,Integer pageNum,Integer pageSize);
	
	/**
	 * 查询用户所拥有回收权限组
	 * @param userGroup
	 * @return
	 */
	public PageList removeusergroupid(UserGroup userGroup,Integer pageNum,Integer pageSize);
	
	/**
	 * 根据组id查询组成员
	 * @param userGroup
	 * @return
	 */
	public PageList findByGroupId(UserGroup userGroup,Integer pageNum,Integer pageSize);
}
