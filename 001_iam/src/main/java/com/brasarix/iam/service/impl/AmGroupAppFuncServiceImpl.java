/*
 * Looks up which apps or functions a group may access and saves a group's function grants, passing
 * each call unchanged to one injected DAO. The setter also installs that DAO as the inherited
 * baseDao.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmGroupAppFuncDao;
import com.brasarix.iam.model.am.GroupAppFunc;
import com.brasarix.iam.model.am.GroupFuncModel;
import com.brasarix.iam.service.AmGroupAppFuncService;

import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amGroupAppFuncService")
public class AmGroupAppFuncServiceImpl extends BaseServiceImpl<GroupAppFunc, Long> implements AmGroupAppFuncService {
    private AmGroupAppFuncDao amGroupAppFuncDao;

    @Resource
    public void setAmGroupAppFuncDao(AmGroupAppFuncDao amGroupAppFuncDao) {
        this.amGroupAppFuncDao = amGroupAppFuncDao;
        // Both references point at one DAO instance, so the typed calls below and the inherited
        // operations reach the same store.
        super.baseDao = amGroupAppFuncDao;
    }

    /**
     * 根据groupId获集团可访问的应用/功能id
     *
     * @param groupId
     * @return
     */
    @Override
    public Set<Long> findAppFuncIdsByGroupId(Long groupId){
        return amGroupAppFuncDao.findAppFuncIdsByGroupId(groupId);
    }

    @Override
    public void saveGroupApp(GroupFuncModel entity) {
        amGroupAppFuncDao.saveGroupApp(entity);
    }
}
