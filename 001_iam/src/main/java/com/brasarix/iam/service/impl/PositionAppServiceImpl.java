/*
 * Service over links between positions and apps: base operations plus a lookup of the app ids
 * linked to one position.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PositionAppDao;
import com.brasarix.iam.model.im.PositionApp;
import com.brasarix.iam.service.PositionAppService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 职位和应用的Service实现类
 */
@Service("imPositionAppService")
public class PositionAppServiceImpl extends BaseServiceImpl<PositionApp, Long> implements PositionAppService {
    private PositionAppDao positionAppDao;

    @Resource
    public void setPositionAppDao(PositionAppDao positionAppDao) {
        this.positionAppDao = positionAppDao;
        this.baseDao = positionAppDao;
    }

    @Override
    public List<Long> findAppIdsByPositionId(Long positionId){
        // The lookup is passed straight to the DAO with no filtering or checks here.
        return positionAppDao.findAppIdsByPositionId(positionId);
    }
}
