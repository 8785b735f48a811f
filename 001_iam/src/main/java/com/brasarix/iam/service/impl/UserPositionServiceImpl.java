/*
 * Spring service for user position links. Removing positions from a user runs in three steps: the
 * DAO deletes the links, a log entry is written, and any of the user's accounts that the account
 * DAO reports as left with no position are removed through AccountService.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.dao.AccountDao;
import com.brasarix.iam.dao.UserPositionDao;
import com.brasarix.iam.model.im.UserPosition;
import com.brasarix.iam.service.AccountService;
import com.brasarix.iam.service.UserPositionService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("userPositionService")
public class UserPositionServiceImpl extends BaseServiceImpl<UserPosition, Long> implements UserPositionService {

    private UserPositionDao userPositionDao;

    @Resource
    private AccountService accountService;

    @Resource
    private AccountDao accountDao;


    @Resource
    public void setUserPositionDao(UserPositionDao userPositionDao) {
        this.userPositionDao = userPositionDao;
        this.baseDao = userPositionDao;
    }

    @Override
    public PageList findAuthPositions(UserPosition entity, Integer curPage, Integer pageSize) {
        return userPositionDao.findAuthPositions(entity, curPage, pageSize);
    }

    @Override
    public void removeUserPosition(Long userId, ArrayList<Long> positionIds) {

        // The links go first so that the account query below sees only the user's remaining
        // positions.
        userPositionDao.removeUserPosition(userId, positionIds);

        //用户岗位动作日志
        super.writerLog("removeUserPosition", userId, userId, null);

        //删除用户名下已无岗位对应的账户
        List<Long> acctIds = accountDao.findNoPositionAccountListByUserId(userId);
        // A null or empty list skips the call, so removeByIds never gets an empty array.
        if(acctIds != null && acctIds.size() > 0){
            accountService.removeByIds(acctIds.toArray(new Long[acctIds.size()]));
        }
    }
}
