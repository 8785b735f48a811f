/*
 * Event service that adds nothing to BaseServiceImpl; it only supplies the event DAO, which the
 * setter stores both locally and as the base class's baseDao.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysEventDao;
import com.brasarix.iam.model.sys.Event;
import com.brasarix.iam.service.SysEventService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 系统事件 - 服务实现类
 *
 */
@Service("sysEventService")
public class SysEventServiceImpl extends BaseServiceImpl<Event , Long> implements SysEventService {

    private SysEventDao sysEventDao;

    @Resource
    public void setSysEventDao(SysEventDao sysEventDao) {
        this.sysEventDao = sysEventDao;
        super.baseDao = this.sysEventDao;
    }
    
}
