/*
 * Declares the persistence operations for Account records, keyed by Long ids, on top of BaseDao's
 * generic CRUD and paging. It adds status and password updates, links from accounts to application
 * functions and to users (AccountUser), and lookups that return ids, lists or paged results.
 */
package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.AccountUser;
import com.brasarix.iam.model.im.AppFunc;

import java.util.List;
import java.util.Set;

/**
 * 账号信息Dao
 */
public interface AccountDao extends BaseDao<Account, Long>{
	/**
	 * 更新状态
	 */

	public void updateStatus(Account account);

	/**
	 * 更新密码
	 */
	public void updatePwd(Account account);

	public Long findAppIdById(Long id);

	/**
	 * 根据账号查询账号对应的应用权限id
	 * @param accountId
	 * @return
	 */
	public Set<Long> findAppFuncIds(Long accountId);

	/**
	 * 根据账号id查询账号对应的应用权限列表
	 * @param accountId
	 * @return
	 */
	public List<AppFunc> findAppFunc(Long accountId);

	/**
	 * Takes the whole Account object rather than separate ids.
	 */
	public void saveAccountAppFunc(Account account);

	/**
	 * Pairs with removeAccountUser, and both take the same AccountUser link object.
	 */
	public void saveAccountUser(AccountUser accountUser);


	/**
	 * 删除关联账户与用户
	 */
	public void removeAccountUser(AccountUser accountUser);

	/**
	 * 获取账户分配列表
	 */
	public PageList findAccountUserList(AccountUser accountUser, int pageNum, int pageSize);

	/**
	 * 获取我的权限列表
	 */
	public PageList findMyAccountUserLists(AccountUser accountUser, int pageNum, int pageSize);

	/**
	 * 删除账号与用户（根据账号id）
	 */
	public void removeByAcctId(AccountUser accountUser);
	
	public List<Long> findNoPositionAccountListByUserId(Long userId);

	/**
	 * The parameters come appId first and orgId second, the reverse of the method name's order.
	 */
	public List<Long> findAcctByOrgIdAndAppId(Long appId,Long orgId);

	/**
	 * Returns a List, so several accounts may match the given filter.
	 */
	List<Account> findListByAccessNum(Account account);

}
