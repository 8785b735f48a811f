package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.sys.UserGroupOrg;

import java.util.List;

/**
 * <p>
 * ClassName: SysUserGroupOrgDao <br/>
 * </p>
 * <p>
 *      用户分组机构Dao
 * </p>
 */
public interface SysUserGroupOrgDao extends BaseDao<UserGroupOrg, Long> {
	
	/**
	 * 移除 通过机构id,移除 用户分组应用机构关系
	 * @param orgId 机构id
	 */
	void removeByOrgId(Long orgId);
	
	/**
	 * 查找用户机构id,返回分组id
	 * @param orgId 机构id
	 */
	List<Long> findByOrgIds(Long orgId);
	
	/**
	 * 根据机构id-用户分组  分页查找 
	 * @param e 查询条件
	 * @param curPage 当前页码
	 * @param pageSize 每页行数
	 * @return
	 */
	PageList<UserGroupOrg> findByOrgPage(UserGroupOrg e, Integer curPage, Integer pageSize);
}
