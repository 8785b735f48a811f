package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.PositionAppFunc;

import java.util.List;

/**
 * 岗位应用权限Dao
 */
public interface PositionAppFuncDao extends BaseDao<PositionAppFunc, Long> {
	/**
	 * 根据岗位id查询出所有分配的应用权限ids
	 * @param positionId
	 * @return
	 */
	public List<Long> findAppFuncIdsByPositionId(Long positionId);
}
