package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.UserPosition;

import java.util.ArrayList;

/**
 * <p>
 * ClassName: UserPositionDao <br/>
 * </p>
 * <p>
 *      用户岗位表Dao
 * </p>
 */
public interface UserPositionDao extends BaseDao<UserPosition, Long> {

	/**
	 * Returns one page of the positions matching the given user position criteria.
	 */
	PageList findAuthPositions(UserPosition p, Integer curPage, Integer pageSize);
	
	/**
	 * 根据用户id和岗位ids 批量删除用户岗位
	 * @param userId 用户id
	 * @param positionsIds 岗位ids
	 */
	void removeUserPosition(Long userId,ArrayList<Long> positionsIds);
	
	/**
	 * 用户取消岗位
	 */
	void userCancelPosition(UserPosition up);
}
