package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserMultiOrg;

import java.util.List;

/**
 * <p>
 * ClassName: UserMultiOrgDao <br/>
 * </p>
 * <p>
 *      多机构用户信息表Dao
 * </p>
 */
public interface UserMultiOrgDao extends BaseDao<UserMultiOrg, Long> {
	
	/**
	 * 根据用户Id查询机构
	 * @param userId
	 * @return
	 */
	List<Org> findOrgByUserId(Long userId);
	
	/**
	 * 根据机构Id查询用户
	 * @param orgId
	 * @return
	 */
	List<User> findUserByOrgId(Long orgId);
}
