/*
 * Links and unlinks users and groups by parsing comma-separated id strings into int arrays for
 * AmGroupDao, and forwards paged membership queries to it. Group removal first runs the inherited
 * removeByIds and, only on success, clears membership and grant rows through three more DAOs.
 * sendCache is separate: it turns an Account and its User into an SSOAccount, updates
 * SSOAccountCache and publishes the same object through CacheSender, but only for the portal
 * mapping app.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.PageList;
import com.brasarix.iam.cache.CacheSender;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cache.redis.SSOAccount;
import com.brasarix.iam.cache.redis.SSOAccountCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AmGroupAppDao;
import com.brasarix.iam.dao.AmGroupAppFuncDao;
import com.brasarix.iam.dao.AmGroupDao;
import com.brasarix.iam.dao.AmGroupDynamicDao;
import com.brasarix.iam.dao.AppDao;
import com.brasarix.iam.dao.UserDao;
import com.brasarix.iam.model.am.Group;
import com.brasarix.iam.model.am.UserGroup;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.service.AmGroupService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Service for user groups; removing groups also removes their members and their app and function
 * grants.
 */
@Service("amGroupService")
public class AmGroupServiceImpl extends BaseServiceImpl<Group, Long> implements AmGroupService {
    private AmGroupDao amgroupdao;

    @Resource
    protected CacheSender cacheSender;
    @Resource
    private UserDao userDao;

    @Resource
    private AppDao appDao;
    @Resource
    private AmGroupDynamicDao amGroupDynamicDao;
    @Resource
    private AmGroupAppDao amGroupAppDao;
    @Resource
    private AmGroupAppFuncDao amGroupAppFuncDao;

    @Resource
    public void setAmGroupDao(AmGroupDao amgroupdao) {
        this.amgroupdao = amgroupdao;
        super.baseDao = amgroupdao;
    }

    /**
     * 用户和用户群关联
     *
     * @param userIds
     * @param groupIds
     */
    @Override
    public void addgroupacct(String userIds, String groupIds) {
        // Splitting "3,7" gives {3,7}, and a trailing comma as in "3,7," is dropped by split.
        // "3,,7", " 7" or an empty string makes Integer.parseInt throw NumberFormatException
        // before the DAO is reached, and so does an id above Integer.MAX_VALUE.
        String[] userIdParts = userIds.split(",");
        String[] groupIdParts = groupIds.split(",");
        int[] userIdArray = new int[userIdParts.length];
        int[] groupIdArray = new int[groupIdParts.length];
        for (int i = 0; i < userIdParts.length; i++) {
            userIdArray[i] = Integer.parseInt(userIdParts[i]);
        }
        for (int i = 0; i < groupIdParts.length; i++) {
            groupIdArray[i] = Integer.parseInt(groupIdParts[i]);
        }
        // Passes both arrays whole, so how user ids are paired with group ids is decided by the
        // DAO.
        amgroupdao.addgroupacct(userIdArray, groupIdArray);
    }

    /**
     * 移除用户和用户群之间的关联
     *
     * @param userIds
     * @param groupIds
     */
    @Override
    public void removegroupacct(String userIds, String groupIds) {
        // Parses both lists exactly as addgroupacct does and fails the same way on blank or
        // non-numeric entries.
        String[] userIdParts = userIds.split(",");
        String[] groupIdParts = groupIds.split(",");
        int[] userIdArray = new int[userIdParts.length];
        int[] groupIdArray = new int[groupIdParts.length];
        for (int i = 0; i < userIdParts.length; i++) {
            userIdArray[i] = Integer.parseInt(userIdParts[i]);
        }
        for (int i = 0; i < groupIdParts.length; i++) {
            groupIdArray[i] = Integer.parseInt(groupIdParts[i]);
        }
        amgroupdao.removegroupacct(userIdArray, groupIdArray);
    }

    /**
     * 分页查找用户id集合
     *
     * @param entity
     * @return
     */
    @Override
    public PageList findusergroupid(UserGroup entity, Integer curPage, Integer pageSize) {
        return amgroupdao.findusergroupid(entity, curPage, pageSize);
    }

    @Override
    public PageList removeusergroupid(UserGroup entity, Integer curPage, Integer pageSize) {
        return amgroupdao.removeusergroupid(entity, curPage, pageSize);
    }

    /**
     * 根据群组id查找用户信息
     *
     * @param entity
     * @param page
     * @param limit
     * @return
     */
    @Override
    public PageList findByGroupId(UserGroup entity, Integer page, Integer limit) {
        return amgroupdao.findByGroupId(entity, page, limit);
    }

    @Override
    public ResultCode removeByIds(Long[] ids) {
        // Runs the cascade below only when the base removal reports success; on failure, members
        // and grants stay as they were.
        ResultCode code = super.removeByIds(ids);
        if(code.getSuccess()) {  // 用户群被删除时将其成员与应用/功能授权一并删除
            for (Long id:ids) {
                // Uses each deleted group id as the key in three places: membership (as a string),
                // app grants and function grants.
                amGroupDynamicDao.removeUserGroud(id.toString());
                amGroupAppDao.removeById(id);
                amGroupAppFuncDao.removeById(id);
            }
        }
        return code;
    }
    /**
     * 发送数据到SSO缓存
     * @param tmpAcct
     * @param isDel
     */
    public void sendCache(Account tmpAcct,boolean isDel){
        try{
            // Ignores a null account quietly; nothing is cached or sent.
            if (tmpAcct == null) {
                return;
            }
            // Mirrors only accounts whose app sn equals PORTAL_MAPPING_APP_SN. If the app is not
            // found, getSn fails and the catch below handles it.
            App app = appDao.findById(tmpAcct.getAppId());
            if (!app.getSn().equals(SysConfigCache.PORTAL_MAPPING_APP_SN)) {
                return;
            }
            User user = userDao.findById(tmpAcct.getUserId());
            SSOAccount ssoAccount = new SSOAccount();
            ssoAccount.setAccountId(tmpAcct.getId());
            ssoAccount.setLoginName(tmpAcct.getLoginName());
            ssoAccount.setPassword(tmpAcct.getLoginPwd());
            // Takes the domain from the currently logged-in account's company, not from tmpAcct,
            // so the cache entry carries the caller's company.
            ssoAccount.setDomain(CurrentAccount.getCurrentAccount().getCompanySn());
            ssoAccount.setStatus(tmpAcct.getStatus());
            ssoAccount.setUserId(user.getId());
            ssoAccount.setSn(user.getSn());
            ssoAccount.setName(user.getName());
            ssoAccount.setEmail(user.getEmail());
            ssoAccount.setMobile(user.getTelephone());
            // Sets the clear flag after the cache call in both branches, so the queued message
            // tells the receiver whether the account was deleted (true) or stored (false).
            if (isDel) {
                SSOAccountCache.del(ssoAccount);
                ssoAccount.setClear(true);
            }else{
                SSOAccountCache.set(ssoAccount);
                ssoAccount.setClear(false);
            }
            System.out.println("发送数据到缓存队列");
            // Publishes the message only after SSOAccountCache has been updated.
            cacheSender.sendMsg(ssoAccount);
        }catch (Exception e){
            e.printStackTrace();
            log.error("sendCache error",e);
        }
    }
}
