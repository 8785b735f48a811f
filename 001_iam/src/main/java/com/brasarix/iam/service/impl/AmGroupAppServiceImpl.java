/*
 * Answers group-to-app questions for the app grant records, passing each call straight to the
 * injected AmGroupAppDao. It finds the app ids a group holds, the ids tied to a user and the user
 * ids in a group. The setter also installs that DAO as the inherited baseDao, so the generic
 * operations work on the same records.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmGroupAppDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.model.am.GroupApp;
import com.brasarix.iam.service.AmGroupAppService;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amGroupAppService")
public class AmGroupAppServiceImpl extends BaseServiceImpl <GroupApp,Long> implements AmGroupAppService {
    private AmGroupAppDao amGroupAppDao;
    // jdbc操作数据库
    @Resource
    private JdbcDao jdbcDao;
    @Resource
    public void setAmGroupAppDao(AmGroupAppDao amGroupAppDao) {
        this.amGroupAppDao = amGroupAppDao;
        super.baseDao = amGroupAppDao;
    }

    /**
     * 根据groupId获应用id
     * @param groupId
     * @return
     */
    @Override
    public Set<Long> findAppIdsByGroupId(Long groupId){
        return amGroupAppDao.findAppIdsByGroupId(groupId);
    }

    @Override
    public Set<Long> judgePowerIds(Long userId) {
        // Takes a user id rather than a group id and returns the DAO's id set as it comes back.
        return amGroupAppDao.judgePowerIds(userId);
    }

    /**
     * 根据groupId获得userlist
     *
     * @param groupId
     * @return
     */
    @Override
    public List<Long> findUser(Long groupId) {
        // Returns the user ids in the order the DAO returns them.
        return amGroupAppDao.findUser(groupId);
    }

}
