/*
 * Manages HTTP-header single sign-on configuration rows. A save with an id goes to edit; a new row
 * first sets its app's ssoType to 7 and is then inserted.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.SsoHttpheaderDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Httpheader;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoHttpheaderService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/***
 * HTTP HEADER 认证管理
 */
@Service("ssoHttpheaderService")
public class SsoHttpheaderServiceImpl extends BaseServiceImpl<Httpheader, Long> implements SsoHttpheaderService {
	private SsoHttpheaderDao ssoHttpheaderDao;
	
	@Resource
	private AppService appService;
	
	@Resource
	public void setSsoHttpheaderDao(SsoHttpheaderDao ssoHttpheaderDao) {
		this.ssoHttpheaderDao = ssoHttpheaderDao;
		this.baseDao = ssoHttpheaderDao;
	}

	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#save(java.lang.Object)
	 */
	@Override
	public ResultCode save(Httpheader entity) {
		if (entity.getId() != null) {
			return super.edit(entity);
		}
		// The app is not loaded here. A new App carrying only the id and ssoType 7 is passed to
		// appService.edit, so no sn is read and no cache is written.
		App app = new App();
		app.setId(entity.getAppId());
		app.setSsoType(7);
		appService.edit(app);
		return super.save(entity);
	}
}
