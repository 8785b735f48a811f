/*
 * Service over links between positions and app functions, offering only the inherited base
 * operations.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PositionAppFuncDao;
import com.brasarix.iam.model.im.PositionAppFunc;
import com.brasarix.iam.service.PositionAppFuncService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 职位和应用功能权限的Service实现类
 */
@Service("imPositionAppFuncService")
public class PositionAppFuncServiceImpl extends BaseServiceImpl<PositionAppFunc, Long> implements PositionAppFuncService {
    private PositionAppFuncDao positionAppFuncDao;

    @Resource
    public void setPositionAppFuncDao(PositionAppFuncDao positionAppFuncDao) {
        // One DAO instance is injected into both the typed field and the inherited baseDao.
        this.positionAppFuncDao = positionAppFuncDao;
        this.baseDao = positionAppFuncDao;
    }

}
