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
	 * Overload of suspend that also records a memo and may throw.
	 */
	void suspend(Long[] ids, String memo) throws Exception;
	public void moveOrg(List<String> ids, Long orgId, Long userTypeId);

	/**
	 * Same status applies to every user and app pair given.
	 */
	public void authApp(Long[] ids, Long[] appids, Integer status);

	/**
	 * Each map is one imported row; all rows go to the same org and user type.
	 */
	public ResultCode importUser(List<Map<String, Object>> list, Long orgId,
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
	public void authPosition(Long[] ids, Long[] orgIds, Long positionId, Integer type);
	
	/**
	 * Checks the given users and positions for mutual exclusion and reports through ResultCode.
	 */
	public ResultCode findMutexPosition(Long[] userIds,Long[] positionIds);

	public void pending(Long[] ids, String memo) throws Exception;

	/**
	 * qzsj is a string and is passed through unparsed.
	 */
	public void delayPending(Long[] ids, String memo, String qzsj)
			throws Exception;

	public void saveOrUpdateUser(User user);
	
	public PageList findOrgPositionPage(User user, Integer page,
			Integer pageNum);
	/**
	 * Paging parameters here are start and length, not page and rows.
	 */
	PageList findListByRelationUser(UserRelation entity, Integer start,
			Integer length);

	PageList findEquipmentListByRelationUser(
			EquipmentRelationUser equipmentRelationUser, Integer start,
			Integer length);
	
	public PageList findUserAuthAccount(Long userId, String appCode,
			Integer page, Integer rows);

	/**
	 * Parameter named appId but typed App.
	 */
	public PageList findSyncUserPage(App appId, Integer page, Integer pageNum);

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
