package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.GroupApp;

import java.util.List;
import java.util.Set;

/**
 * 组应用权限Dao
 */
public interface AmGroupAppDao extends BaseDao<GroupApp, Long> {

	/**
	 * 根据组id查询出所有分配的应用 ids
	 * @param groupId
	 * @return
	 */
	public Set<Long> findAppIdsByGroupId(Long groupId);
	
	/**
	 * 判断是否拥有临时权限
	 * @param userId
	 * @return
	 */
	public Set<Long> judgePowerIds(Long userId);
	
	/**
	 * 根据组id查询用户
	 * @param groupId
	 * @return
	 */
	public List<Long> findUser(Long groupId);
	
	/**
	 * 查询权限组id
	 * @param userId
	 * @return
	 */
	public List<Long> findPowerGroupIds(Long userId);

}
