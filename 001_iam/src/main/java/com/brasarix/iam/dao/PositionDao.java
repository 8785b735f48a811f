/*
 * Declares Position persistence over BaseDao. It covers app and app-function id sets per position,
 * paged mutex and user queries, and org-bound lookups. It also covers app assignment and status
 * writes. The id lookups return Sets, while the org queries return Lists or PageList pages.
 */
package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.Position;
import com.brasarix.iam.model.im.PostionFuncModel;
import com.brasarix.iam.model.im.User;

import java.util.List;
import java.util.Set;

/**
 * 岗位信息Dao
 */
public interface PositionDao extends BaseDao<Position, Long> {
	/**
	 * 根据岗位查询岗位对应的应用 ids
	 * @param positionId
	 * @return
	 */
	public Set<Long> findAppIds(Long positionId);

	/**
	 * 根据岗位查询岗位对应的应用权限ids
	 * @param positionId
	 * @return
	 */
	public Set<Long> findAppFuncIds(Long positionId);

	/**
	 * Shares its parameter shape with findRemoveMutexPositions: a Position filter, then page
	 * number and size.
	 */
	public PageList findAddMutexPositions(Position position,Integer pageNumber, Integer pageSize);
	
	public PageList findRemoveMutexPositions(Position position,Integer pageNumber, Integer pageSize);
	
	/**
	 * The filter object here is a User, not a Position.
	 */
	public PageList findUserByPostion(User user,Integer pageNumber, Integer pageSize);
	/**
	 * 根据组织id查询岗位
	 * @param orgId
	 * @return
	 */
	public List<Position> findPostionByOrgId(Long orgId);

	/**
	 * 分页查询组织绑定的岗位
	 */
	public PageList<Position> findOrgBinPositionPage(Position position,Integer pageNo,Integer pageSize);

	/**
	 * Takes one PostionFuncModel argument.
	 */
	public void savePositionApp(PostionFuncModel postionFuncModel);

	public void updateStatus(Position position);

}
