package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.EquipmentRelationUser;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserPosition;
import com.brasarix.iam.model.im.UserRelation;

import java.util.List;
import java.util.Map;

/**
 * User service: paging, status changes, org moves, app and position grants, import.
 */
public interface UserService extends BaseService<User, Long> {

	public PageList findByOrgPage(
			User user, Integer page,
			Integer rows);

	public void active(Long[] ids);
	public void suspend(Long[] ids);
	/**
	 * Overload of suspend that records a suspend time and may throw.
	 */
	void suspend(Long[] ids, String suspendTime) throws Exception;
	public void moveOrg(List<String> ids, Long oldOrgId, Long newOrgId);

	/**
	 * Same openType applies to every user and app pair given.
	 */
	public void authApp(Long[] userIds, Long[] appIds, Integer openType);

	/**
	 * Each map is one imported row; all rows get the same user type, and each row's org is looked
	 * up by ORG_SN among the orgs of the given org type.
	 */
	public ResultCode importUser(List<Map<String, Object>> userList, Long orgTypeId,
			Long userTypeId);

	public void authPosition(List<UserPosition> insertuploadlist);
	
	public void userCancelPosition(List<UserPosition> updatecancelList);
	
	/**
	 * Combines authPosition and userCancelPosition in one call.
	 */
	public void authAndCancelPosition(List<UserPosition> insertuploadlist,
			List<UserPosition> updatecancelList);

	/**
	 * The meaning of type is not shown here.
	 */
	public void authPosition(Long[] userIds, Long[] positionIds, Long orgId, Integer type);
	
	/**
	 * Checks the given users and positions for mutual exclusion and reports through ResultCode.
	 */
	public ResultCode findMutexPosition(Long[] userIds,Long[] positionIds);

	public void pending(Long[] ids, String pendingEndTime) throws Exception;

	/**
	 * The times are strings and are stored unparsed.
	 */
	public void delayPending(Long[] ids, String pendingStartTime, String pendingEndTime)
			throws Exception;

	public void saveOrUpdateUser(User user);
	
	public PageList findOrgPositionPage(User user, Integer page,
			Integer pageNum);
	/**
	 * Paging parameters are the page number and the page size (rows).
	 */
	PageList findListByRelationUser(UserRelation entity, Integer page,
			Integer rows);

	PageList findEquipmentListByRelationUser(
			EquipmentRelationUser equipmentRelationUser, Integer page,
			Integer rows);
	
	public PageList findUserAuthAccount(Long userId, String appName,
			Integer page, Integer rows);

	/**
	 * Pages the users holding an account in the given app.
	 */
	public PageList findSyncUserPage(App app, Integer page, Integer pageNum);

	/**
	 * Keys expected in paramMap are not fixed by the signature.
	 */
	public List<Long> findUserByOrgIdRecursion(Map<String, Object> paramMap);
	
	/**
	 * 根据当前登录用户获取其有权限的人员
	* @return List<User>
	 */
	public List<User> findUserListPower(User user);

	public Integer findUserNum(Org org);

	/**
	 * Takes and returns user ids as strings.
	 */
	public List<String> findUserIds(List<String> userIds);
}
