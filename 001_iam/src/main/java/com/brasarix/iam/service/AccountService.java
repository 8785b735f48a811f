package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.AccountUser;
import com.brasarix.iam.model.im.AppFunc;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Account operations on top of BaseService; ids are Long and batch state changes take arrays.
 */
public interface AccountService extends BaseService<Account, Long> {
    /**
     * 停用
     */
    void disabled(Long[] ids);
    /**
     * 启用
     */
    void enabled(Long[] ids);
    
    /**
     * 重置密码
     * @param ids
     * @param password
     */
    void updatePwd(Long[] ids,String password);

    /**
     * 导入账号
     * @param data
     * @param appId
     * @return
     */
    ResultCode importAcct(List<Map<String, String>> data, Long appId);

    /**
     * openType is a boxed Integer, unlike the primitive page sizes elsewhere in this interface.
     */
    void autoOpenAccount(Long userId, Long appId, Integer openType);

    /**
     * 根据账号获取应用id
     * @param accountId
     * @return
     */
    Long findAppIdById(Long accountId);

    /**
     * 根据账号ID获取账号权限ID集合
     * @param accountId
     * @return
     */
    Set<Long> findAppFuncIds(Long accountId);


    /**
     * 分配功能权
     * @param accountFunc
     */
    void saveAccountAppFunc(Account accountFunc);


    /**
     * 分配之前查询
     * @param accountId
     * @return
     */
    List<AppFunc> findAppFunc(Long accountId);

    /**
     * @param accountId 根据账号ID分配用户
     * @param userId
     */
    void distribution(Long accountId, Long userId);

    /**
     * 保存账号用户
     *
     * @param accountUser
     */
    void saveAccountUser(AccountUser accountUser);

    /**
     * Records to relate and records to unrelate arrive as two separate lists in one call.
     */
    void saveAccountUserList(List<AccountUser> relatedList,List<AccountUser> notRelatedList);


    /**
     * 移除账号用户
     *
     * @param accountUser
     */
    void removeAccountUser(AccountUser accountUser);

    /**
     * 列表查询
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageList findAccountUserList(AccountUser search, int pageNum, int pageSize);

    /**
     * Takes a whole AccountUser rather than an id, unlike removeAccountUser's sibling batch
     * methods.
     */
    void removeByAcctId(AccountUser accountUser);
    
    /**
     * Account ids come first here, while saveAccountUsersValidate takes user ids first; keep the
     * order when calling.
     */
    void saveAccountUsers(List<Long> accountIds,List<Long> userIds);
    
    /**
     * Same argument order as saveAccountUsers: account ids, then user ids.
     */
    void removeAccountUsers(List<Long> accountIds,List<Long> userIds);


    /**
     * 添加/更新账号时，查询是否发送缓存接口
     * @param entity
     * @param isDel
     */
    void sendCache(Account entity,boolean isDel);
    
    /**
     * 分页查询账号用户列表
     */
    PageList findMyAccountUserLists(AccountUser search, int pageNum, int pageSize);


    /**
     * 保存带有效期的账号用户关系
     */
    public void saveAccountUsersValidate(List<Long> userIds, List<Long> accountIds,Date from,Date to);

    //批量更新账号
   void updateAccts(Long appId,Long orgId);
   
   /**
    * Filters by the fields set on the given Account entity.
    */
   List<Account> findListByAccessNum(Account entity);
}
