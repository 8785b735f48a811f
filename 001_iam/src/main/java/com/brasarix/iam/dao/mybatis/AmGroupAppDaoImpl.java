/*
 * Reads GroupApp-related id lists by group or by user through MyBatis statements. judgePowerIds
 * merges the PowerGroupIds and PowerPositionIds results for one user and keeps only the ids that
 * repeat in the merge.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmGroupAppDao;
import com.brasarix.iam.dao.PositionAppDao;
import com.brasarix.iam.model.am.GroupApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class AmGroupAppDaoImpl extends BaseDaoImpl<GroupApp, Long> implements AmGroupAppDao {
	@Resource
	@Lazy
	private PositionAppDao positionAppDao;
	
	@Override
	public Set<Long> findAppIdsByGroupId(Long groupId) {
		// The HashSet removes duplicate app ids.
		return new HashSet<Long>(getSqlSession().selectList("findAppIdsByGroupId", groupId));
	}

	@Override
	public Set<Long> judgePowerIds(Long userId) {
		List<Long> ids = new ArrayList<Long> ();
		List<Long> PowerGroupIds  = getSqlSession().selectList(findName("PowerGroupIds"),userId);
		List<Long> PowerPositionIds  = getSqlSession().selectList(findName("PowerPositionIds"),userId);
		ids.addAll(PowerGroupIds);
		ids.addAll(PowerPositionIds);
		// keep only the ids that occur more than once in the combined list
		Set set =new HashSet(ids);
		// Disjunction subtracts one of each id, since set holds each only once: for ids [5, 7, 5]
		// it gives [5], so 7 is dropped and 5 is kept once after the set is refilled.
		Collection rs=CollectionUtils.disjunction(ids, set);
		set.clear();
		set.addAll(rs);
		return set;
	}
	
	@Override
	public List<Long> findUser(Long groupId){
		return getSqlSession().selectList(findName("findUser"), groupId);
	}

	@Override
	public List<Long> findPowerGroupIds(Long userId) {
		return getSqlSession().selectList(findName("PowerGroupIds"),userId);
	}
}
