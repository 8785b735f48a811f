/*
 * Service contract for system accounts: it looks up an account's roles and functions, binds and
 * unbinds accounts to orgs and apps, removes by org or app id, pages accounts per org or app, and
 * counts accounts by login name.
 */
package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.sys.Acct;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.Role;

import java.util.List;
import java.util.Map;

public interface SysAcctService extends BaseService<Acct, Long> {

	public List<Role> findSysRoles(Long acctId);
	
	public List<Func> findSysFuncs(Long acctId);
	
	/**
	 * Takes the org id first, then the account id.
	 */
	public void bindOrg(Long orgId, Long acctId);
	
	public void unBindOrg(Long orgId, Long acctId);
	
	/**
	 * The paged result holds untyped maps rather than Acct objects, and the Acct argument carries
	 * the filter.
	 */
	public PageList<Map> findAcctByOrgId(Acct acct, Integer page, Integer pageNum);

	public void removeByorgId(Long orgId);
	
	public void removeByAppId(Long appid);
	
	//绑定应用
	public void bindApp(Long appId, Long acctId);
	
	//删除绑定的应用
	public void unBindApp(Long appId, Long acctId);
	
	/**
	 * Like the org query, this returns untyped maps rather than Acct objects.
	 */
	public PageList<Map> findAcctByAppId(Acct acct, Integer page, Integer pageNum);

	public Integer findAcctCountByLoginName(String loginName);
	

}
