package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.PositionApp;

import java.util.List;

/**
 * 岗位应用Dao
 */
public interface PositionAppDao extends BaseDao<PositionApp, Long> {
	/**
	 * 根据岗位id查询岗位对应的应用id
	 * @param positionId
	 * @return
	 */
	public List<Long> findAppIdsByPositionId(Long positionId);
}
