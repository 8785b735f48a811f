/*
 * Reads the organizations linked to a user and the users linked to an organization, returning an
 * empty list rather than null when a query yields no list.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.UserMultiOrgDao;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserMultiOrg;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * description:用户多组织Dao实现
 */

@Repository
public class UserMultiOrgDaoImpl extends BaseDaoImpl<UserMultiOrg, Long> implements UserMultiOrgDao {

	@Override
	public List<Org> findOrgByUserId(Long userId) {
		List<Org> list = getSqlSession().selectList(findName("findOrgByUserId"), userId);
		// Callers can iterate the result without a null check, since a new ArrayList is returned
		// whenever no list comes back.
		return list == null ? new ArrayList<Org>() : list;
	}

	@Override
	public List<User> findUserByOrgId(Long orgId) {
		List<User> list = getSqlSession().selectList(findName("findUserByOrgId"), orgId);
		return list == null ? new ArrayList<User>() : list;
	}

}
