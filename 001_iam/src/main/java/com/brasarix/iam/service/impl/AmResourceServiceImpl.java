/*
 * Handles resources: time and IP policy lookups by resource id, and linking or unlinking resources
 * to users or to resource groups. Every link method parses two comma-separated id strings into int
 * arrays before one AmResourceDao call. Paged queries forward the entity and paging values
 * unchanged. The injected DAO is also installed as the inherited baseDao.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.dao.AmResourceDao;
import com.brasarix.iam.dao.UserDao;
import com.brasarix.iam.model.am.Ip;
import com.brasarix.iam.model.am.Resource;
import com.brasarix.iam.model.am.ResourceGroup;
import com.brasarix.iam.model.am.Time;
import com.brasarix.iam.model.im.UserResource;
import com.brasarix.iam.service.AccountService;
import com.brasarix.iam.service.AmResourceService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("amResourceService")
public class AmResourceServiceImpl  extends BaseServiceImpl<Resource, Long> implements AmResourceService {
    private AmResourceDao amresourcedao;
    private UserDao userDao;
    @javax.annotation.Resource
    private AccountService accountService;

    @javax.annotation.Resource
    public void setAmResourceDao(AmResourceDao amresourcedao) {
        this.amresourcedao = amresourcedao;
        super.baseDao = amresourcedao;
    }

    /**
     * 根据资源ID，查询出时间策略ID 再通过ID去查询到中文名
     *
     * @param id
     * @return
     */
    @Override
    public List<Time> findAmTime(Long id) {
        // Returns the Time rows the DAO resolves for this resource id; no filtering happens here.
        return amresourcedao.findAmTime(id);
    }

    /**
     * 根据资源ID，查询出IP策略ID 再通过ID去查询到中文名
     *
     * @param id
     * @return
     */
    @Override
    public List<Ip> findAmIp(Long id) {
        // Returns the Ip rows resolved by the DAO for this resource id, unchanged.
        return amresourcedao.findAmIp(id);
    }

    /**
     * 用户资源关联
     *
     * @param userIds
     * @param resourceIds
     */
    @Override
    public void addresourceacct(String userIds, String resourceIds) {
        // Parses "4,9" into {4,9}. A blank entry, a space before a number or a value over
        // Integer.MAX_VALUE throws NumberFormatException, so the DAO call never happens.
        String[] userIdParts = userIds.split(",");
        String[] resourceIdParts = resourceIds.split(",");
        int[] userIdArray = new int[userIdParts.length];
        int[] resourceIdArray = new int[resourceIdParts.length];
        for (int i = 0; i < userIdParts.length; i++) {
            userIdArray[i] = Integer.parseInt(userIdParts[i]);
        }
        for (int i = 0; i < resourceIdParts.length; i++) {
            resourceIdArray[i] = Integer.parseInt(resourceIdParts[i]);
        }
        // Passes both arrays whole; how user ids pair with resource ids is decided by the DAO.
        amresourcedao.addresourceacct(userIdArray, resourceIdArray);
    }

    @Override
    public PageList finduserresourceid(UserResource entity, Integer curPage, Integer pageSize) {

        // Forwards curPage and pageSize unchanged, including null.
        return amresourcedao.finduserresourceid(entity, curPage, pageSize);
    }

    @Override
    public PageList removeuserresourceid(UserResource entity, Integer curPage, Integer pageSize) {
        // Passes the entity and paging values straight through and returns the DAO's PageList.
        return amresourcedao.removeuserresourceid(entity, curPage, pageSize);
    }

    @Override
    public void removeresourceacct(String userIds, String resourceIds) {
        // Parses the same way as addresourceacct; a bad entry aborts before any link is removed.
        String[] userIdParts = userIds.split(",");
        String[] resourceIdParts = resourceIds.split(",");
        int[] userIdArray = new int[userIdParts.length];
        int[] resourceIdArray = new int[resourceIdParts.length];
        for (int i = 0; i < userIdParts.length; i++) {
            userIdArray[i] = Integer.parseInt(userIdParts[i]);
        }
        for (int i = 0; i < resourceIdParts.length; i++) {
            resourceIdArray[i] = Integer.parseInt(resourceIdParts[i]);
        }
        amresourcedao.removeresourceacct(userIdArray, resourceIdArray);
    }

    @Override
    public void addresourcegroupacct(String groupIds, String resourceIds) {
        // Takes group ids first and resource ids second, the reverse of neither user method, so
        // argument order must match the controller's.
        String[] groupIdParts = groupIds.split(",");
        String[] resourceIdParts = resourceIds.split(",");
        int[] groupIdArray = new int[groupIdParts.length];
        int[] resourceIdArray = new int[resourceIdParts.length];
        for (int i = 0; i < groupIdParts.length; i++) {
            groupIdArray[i] = Integer.parseInt(groupIdParts[i]);
        }
        for (int i = 0; i < resourceIdParts.length; i++) {
            resourceIdArray[i] = Integer.parseInt(resourceIdParts[i]);
        }
        // Sends the group array as the first DAO argument and the resource array as the second.
        amresourcedao.addresourcegroupacct(groupIdArray, resourceIdArray);
    }

    @Override
    public void removeresourcegroupacct(String groupIds, String resourceIds) {
        // Parses as in addresourcegroupacct; a malformed id throws before the DAO is reached.
        String[] groupIdParts = groupIds.split(",");
        String[] resourceIdParts = resourceIds.split(",");
        int[] groupIdArray = new int[groupIdParts.length];
        int[] resourceIdArray = new int[resourceIdParts.length];
        for (int i = 0; i < groupIdParts.length; i++) {
            groupIdArray[i] = Integer.parseInt(groupIdParts[i]);
        }
        for (int i = 0; i < resourceIdParts.length; i++) {
            resourceIdArray[i] = Integer.parseInt(resourceIdParts[i]);
        }
        amresourcedao.removeresourcegroupacct(groupIdArray, resourceIdArray);
    }

    @Override
    public PageList findgroupresourceid(ResourceGroup entity, Integer curPage, Integer pageSize) {
        // Forwards the paged group-resource query unchanged.
        return amresourcedao.findgroupresourceid(entity, curPage, pageSize);
    }

    @Override
    public PageList removegroupresourceid(ResourceGroup entity, Integer curPage, Integer pageSize) {
        // Returns the DAO's PageList for the entity and page values as given.
        return amresourcedao.removegroupresourceid(entity, curPage, pageSize);
    }
}
