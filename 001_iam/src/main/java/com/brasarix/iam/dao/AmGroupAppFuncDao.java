/*
 * Adds to BaseDao for GroupAppFunc a lookup of function ids by group id and a save from a model
 * object.
 */
package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.GroupAppFunc;
import com.brasarix.iam.model.am.GroupFuncModel;

import java.util.Set;

/**
 * 组应用权限Dao
 */
public interface AmGroupAppFuncDao extends BaseDao<GroupAppFunc, Long> {

	/**
	 * 根据组id查询出分配的应用权限列表id
	 * @param groupId
	 * @return
	 */
	public Set<Long> findAppFuncIdsByGroupId(Long groupId);
	
	/**
	 * Saves from a single GroupFuncModel argument rather than from separate ids.
	 */
	public void saveGroupApp(GroupFuncModel GroupFuncModel);

}
