/*
 * Stores AnalogInput settings for an app and sets that app's ssoType to 8 whenever they are saved.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.SsoAnalogInputDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.AnalogInput;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoAnalogInputService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 模拟录入的Service实现类
 */
@Service("ssoAnalogInputService")
public class SsoAnalogInputServiceImpl extends BaseServiceImpl<AnalogInput, Long> implements SsoAnalogInputService {
    private SsoAnalogInputDao ssoAnalogInputDao;
    @Resource
    private AppService appService;
    @Resource
    public void setSsoAnalogInputDao(SsoAnalogInputDao ssoAnalogInputDao) {
        this.ssoAnalogInputDao = ssoAnalogInputDao;
        this.baseDao = ssoAnalogInputDao;
    }

    @Override
    public ResultCode save(AnalogInput entity) {
        // The App passed to edit carries only id and ssoType; the app is updated before the
        // settings themselves are written.
        App app = new App();
        app.setId(entity.getAppId());
        app.setSsoType(8);
        appService.edit(app);
        // save acts as an upsert: an entity with an id is edited, and one without is inserted.
        if(entity.getId() != null) {
            return super.edit(entity);
        }
        return super.save(entity);
    }
}
