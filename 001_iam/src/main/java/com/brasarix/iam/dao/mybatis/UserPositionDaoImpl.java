/*
 * Handles user-position links: a paged query for positions, removal of several positions from one
 * user, and a cancel that deletes by a whole UserPosition.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.UserPositionDao;
import com.brasarix.iam.model.im.UserPosition;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * description:用户职位Dao实现
 */
@Repository
public class UserPositionDaoImpl extends BaseDaoImpl<UserPosition, Long> implements UserPositionDao {

	@Override
	public PageList findAuthPositions(UserPosition entity, Integer curPage, Integer pageSize) {
		PageModel model = new PageModel(entity, curPage, pageSize);
		// The count runs first, and the page statement runs only when the count is above zero;
		// otherwise the data list is left unset.
		Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findAuthPositionCount"), model).toString());
		PageList pageList = new PageList();
		pageList.setTotalcount(totalcount);
		pageList.setCurrentPage(curPage);
		pageList.setPageSize(pageSize);
		if (totalcount > 0) {
			List list = getSqlSession().selectList(findName("findAuthPositions"), model);
			pageList.setDataList(list);
		}
		return pageList;
	}

	@Override
	public void removeUserPosition(Long userId, ArrayList<Long> positionIds) {
		// One UserPosition object is reused for every delete, with the user id and the current
		// position id set each time. Null ids are skipped, and an empty list deletes nothing.
		UserPosition e = new UserPosition();
		for (Long positionId : positionIds) {
			if (positionId != null) {
				e.setUserId(userId);
				e.setPositionId(positionId);
				super.getSqlSession().delete(findName("removeUserPosition"), e);
			}
		}
	}

	@Override
	public void userCancelPosition(UserPosition userPosition){
		// Passes the whole object to its own delete statement, so that statement decides which
		// fields act as filters.
		super.getSqlSession().delete(findName("delremoveUserPosition"),userPosition);
	}
}
