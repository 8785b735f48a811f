/*
 * Manages JWT single sign-on configuration rows. An entity with an id is updated through edit; a
 * new one first has its app's ssoType set to 4 and is then inserted.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.SsoJwtDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Jwt;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoJwtService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("ssoJwtService")
public class SsoJwtServiceImpl extends BaseServiceImpl<Jwt, Long> implements SsoJwtService{
	
	private SsoJwtDao ssoJwtDao;
	
	@Resource
	private AppService appService;
	
	@Resource
	public void setSsoJwtDao(SsoJwtDao ssoJwtDao) {
		this.ssoJwtDao = ssoJwtDao;
		this.baseDao = ssoJwtDao;
	}
	
	@Override
	public ResultCode save(Jwt entity) {
		if (entity.getId() != null) {
			return super.edit(entity);
		}
		// The app is loaded only on insert, and is passed back through appService.edit with only
		// ssoType changed.
		App app = appService.findById(entity.getAppId());
		app.setId(entity.getAppId());
		app.setSsoType(4);
		appService.edit(app);
		return super.save(entity);
	}
}
