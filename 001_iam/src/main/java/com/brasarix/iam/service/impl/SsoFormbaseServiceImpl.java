/*
 * Manages form-fill single sign-on configuration rows. save treats an entity with an id as an
 * update and hands it to edit. A new entity first marks its app with ssoType 3 when the app
 * exists, and is then inserted. No cache is written here.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.SsoFormbaseDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Formbase;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoFormbaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/***
 * 表单代填
 */
@Service("ssoFormbaseService")
public class SsoFormbaseServiceImpl extends BaseServiceImpl<Formbase, Long> implements SsoFormbaseService {
	
	private SsoFormbaseDao ssoFormbaseDao;
	@Resource
	private AppService appService;
	
	@Resource
	public void setSsoFormbaseDao(SsoFormbaseDao ssoFormbaseDao) {
		this.ssoFormbaseDao = ssoFormbaseDao;
		this.baseDao = ssoFormbaseDao;
	}
	
	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#save(java.lang.Object)
	 */
	@Override
	public ResultCode save(Formbase entity) {
		if (entity.getId() != null) {
			return super.edit(entity);
		}
		
		// If appId matches no app, the config is still inserted and no app is changed.
		App app = appService.findById(entity.getAppId());
		if (app != null) {
			app.setId(entity.getAppId());
			app.setSsoType(3);
			appService.edit(app);
		}
		return super.save(entity);
	}
}
