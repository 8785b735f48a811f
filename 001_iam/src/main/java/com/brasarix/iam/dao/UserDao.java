/*
 * Declares user-table operations beyond the generic BaseDao ones for User with Long ids. The paged
 * searches by org, position, person relation, sync app and equipment relation each take a criteria
 * object plus page number and size, and return an untyped PageList. It also declares status and
 * org updates and plain list lookups.
 */
package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.EquipmentRelationUser;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserRelation;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * ClassName: UserDao <br/>
 * </p>
 * <p>
 *      用户信息表Dao
 * </p>
 */
public interface UserDao extends BaseDao<User, Long> {
	/**
	 * pageList
	 * @param  user
	 * @return
	 */
	PageList findByOrgPage(User user,Integer pageNo,Integer pageSize);
	
	/**
	 * 更新用户状态
	 * @param  user
	 */
	void updateStatus(User user);

	/**
	 * Parameters arrive as a plain map, so the key names form the contract with the
	 * implementation.
	 */
	void updateOrg(Map<String, Object> info);

	PageList findOrgPositionPage(User e, Integer curPage, Integer pageSize);
	
	/*
	 * 通过人员关系获取分页用户数据
	 */
	PageList findListByRelationUser(UserRelation e, Integer curPage, Integer pageSize);

	/**
	 * Comment:查询需要同步的用户信息
	*/
	PageList findSyncUserPage(App e, Integer curPage, Integer pageSize);

	/**
	 * 通过机构id递归查询用户id
	 */
	List<Long> findUserByOrgIdRecursion(Map<String, Object> paramMap);
	/**
	 * 通过操作员权限查询用户信息
	 */
	List<User> findUserListPower(User user);
	
	//查询机构人员数量
	Integer findUserNum(Org org);
	
	/*
	 * 通过人员关系获取分页设备数据
	 */
	PageList findEquipmentListByRelationUser(EquipmentRelationUser e, Integer curPage, Integer pageSize);
}
