/*
 * Manages group membership records through the injected AmGroupDynamicDao, which the setter also
 * makes the inherited baseDao. It removes by a single numeric group id, removes by an id string
 * and pages through user-group links. Each call is passed to the DAO unchanged.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.dao.AmGroupDynamicDao;
import com.brasarix.iam.model.am.GroupDynamic;
import com.brasarix.iam.model.am.UserGroup;
import com.brasarix.iam.service.AmGroupDynamicService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amGroupDynamicService")
public class AmGroupDynamicServiceImpl extends BaseServiceImpl<GroupDynamic, Long> implements AmGroupDynamicService {
    private AmGroupDynamicDao amGroupDynamicDao;

    @Resource
    public void setAmGroupDynamicDao(AmGroupDynamicDao amGroupDynamicDao) {
        this.amGroupDynamicDao = amGroupDynamicDao;
        baseDao = amGroupDynamicDao;
    }

    @Override
    public void removeGroupId(long groupId) {
        amGroupDynamicDao.removeGroupId(groupId);
    }

    /**
     * 分页查找用户id集合
     * @param entity
     * @return
     */
    @Override
    public PageList findusergroupid(UserGroup entity, Integer page, Integer limit) {

        // Passes page and limit through as Integer objects, so any defaulting for null values is
        // left to the DAO.
        return amGroupDynamicDao.findusergroupid(entity,page,  limit);

    }

    @Override
    public void removeUserGroud(String groupIds) {
        // Passes the string to the DAO unparsed; AmGroupServiceImpl.removeByIds calls this DAO
        // method with a single group id's toString().
        amGroupDynamicDao.removeUserGroud(groupIds);
    }
}
