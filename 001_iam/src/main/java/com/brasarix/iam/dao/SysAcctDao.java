/*
 * Declares persistence for system admin Acct records on BaseDao. It covers role and function
 * lookups per account, binding and unbinding accounts to orgs and apps, and paged account lists
 * per org or app. It also covers bulk removal by org or app id and a count by login name.
 */
package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.sys.Acct;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.Role;

import java.util.List;
import java.util.Map;

/**
 * 系统管理员信息Dao
 */
public interface SysAcctDao extends BaseDao<Acct, Long>{
	/**
	 * 根据账号id查询账号对应的角色
	 * @param acctId
	 * @return
	 */
	public List<Role> findSysRoles(Long acctId);
	/**
	 * 根据账号查询账号对应的系统权限
	 * @param acctId
	 * @return
	 */
	public List<Func> findSysFuncs(Long acctId);
	
	/**
	 * 保存多对多
	 */

	public void bindOrg(Long orgId, Long acctId);
	
	/**
	 * 删除多对多
	 */
	public void unBindOrg(Long orgId, Long acctId);
	
	/**
	 * Returns pages of Map rows rather than Acct objects, so callers read columns by key;
	 * findAcctByAppId returns the same shape.
	 */
	public PageList<Map> findAcctByOrgId(Acct acct, Integer pageNumber, Integer pageSize);
	
	/**
	 * 删除多对多
	 */
	public void removeByorgId(Long id);
	
	/**
	 * 删除用户app关联表
	 */
	public void removeByAppId(Long id);
	
	/**
	 * 应用绑定账号
	 */
	
	public void bindApp(Long appId, Long acctId);
	
	/**
	 * 应用解绑账号
	 */
	public void unBindApp(Long appId, Long acctId);

	/**
	 * 根据应用id查询分配的账号集合
	 */
	public PageList<Map> findAcctByAppId(Acct acct, Integer pageNumber,
			Integer pageSize);
	/**
	 * 根据登录名查询账号数量
	 */
	public Integer findAcctCountByLoginName(String name);

}
