package com.brasarix.iam.service;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserMultiOrg;

import java.util.List;

public interface UserMultiOrgService extends BaseService<UserMultiOrg,Long>{
	/**
	 * 根据用户主键获取用户多部门关系表数据
	 * @param id
	 * @return
	 */
	public List<Org> findOrgByUserId(Long id);
	/**
	 * 根据组织主键获取多部门授权用户
	 * @param id
	 * @return
	 */
	public List<User> findUserByOrgId(Long id);
	/**
	 * 用户多部门授权
	 * @param userId
	 * @param orgIds
	 * @return
	 */
	public ResultCode auth(Long userId, List<String> orgIds);
	/**
	 * 用户单位组多部门授权
	 * @param orgId
	 * @param userIds
	 * @return
	 */
	public ResultCode auth2(Long orgId, List<String> userIds);
	/**
	 * 多部门取消授权
	 * @param orgId
	 * @param userIds
	 * @return
	 */
	public ResultCode clearAuth2(Long orgId, List<String> userIds);
}
