/*
 * Service for login-push settings: base CRUD plus a status change.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PropelingLoginDao;
import com.brasarix.iam.model.im.PropelingLogin;
import com.brasarix.iam.service.PropelingLoginService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 登录推送设置的Service实现类
 */
@Service("imPropelingLoginService")
public class PropelingLoginServiceImpl extends BaseServiceImpl<PropelingLogin, Long> implements PropelingLoginService {
    private PropelingLoginDao propelingLoginDao;

    @Resource
    public void setPropelingLoginDao(PropelingLoginDao propelingLoginDao) {
        this.propelingLoginDao = propelingLoginDao;
        this.baseDao = propelingLoginDao;
    }

    @Override
    public void editStatus(PropelingLogin entity) {
        // Only the status update is delegated to the DAO; no lookup or validation happens here, so
        // the entity must carry what the DAO's update needs.
        propelingLoginDao.editStatus(entity);
    }
}
