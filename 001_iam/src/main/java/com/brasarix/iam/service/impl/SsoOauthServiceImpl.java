/*
 * Manages OAuth single sign-on configuration rows and their Redis copy under SSO:CONFIG:OAUTH:
 * plus the app's sn. A save with an id goes to edit, which writes the cache and then updates. A
 * new row marks its app with ssoType 2 when the app exists, is inserted, and is cached only if the
 * app was found. removeByIds evicts keys for apps still marked 2 before the rows are deleted.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.dao.SsoOauthDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Oauth;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoOauthService;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/***
 * SSO OAUTH 配置信息管理
 */
@Service("ssoOauthService")
public class SsoOauthServiceImpl extends BaseServiceImpl<Oauth, Long> implements SsoOauthService{
	private SsoOauthDao ssoOauthDao;
	
	@Resource
	private AppService appService;
	
	@Resource
	private RedisCache redisCache;
	
	/**
	 * 获取缓存重载时间，默认5分钟 + 定时器检查时间
	 * @return
	 */
	public int getCacheReloadTime() {
		return SysConfigCache.CACHE_RELOAD_TIME.intValue() + (1000 * 60 * 5);
	}
	
	@Resource
	public void setSsoOauthDao(SsoOauthDao ssoOauthDao) {
		this.ssoOauthDao = ssoOauthDao;
		this.baseDao = ssoOauthDao;
	}
	
	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#save(java.lang.Object)
	 */
	@Override
	public ResultCode save(Oauth entity) {
		if (entity.getId() != null) {
			// Delegating to the overridden edit means an update through save also refreshes the
			// cache.
			return super.edit(entity);
		} else {
			App app = appService.findById(entity.getAppId());
			if (app != null) {
				app.setId(entity.getAppId());
				app.setSsoType(2);
				appService.edit(app);				
			}
			// The insert runs first, and its ResultCode is returned after the cache write.
			ResultCode code = super.save(entity);
			
			// With no app there is no sn to build the key from, so the cache write is skipped.
			if (app != null)
				redisCache.setCacheObject("SSO:CONFIG:OAUTH:" + app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
			return code;
		}
		
	}

	@Override
	public ResultCode removeByIds(Long[] ids) {
		for (Long id : ids) {
			Oauth model= super.findById(id);
			// The key is built from the app's sn and is removed only while that app is still
			// marked 2.
			App app = appService.findById(model.getAppId());
			if (app != null && app.getSsoType() != null && app.getSsoType() == 2) {
				redisCache.deleteObject("SSO:CONFIG:OAUTH:"+ app.getSn());
			}
		}
		return super.removeByIds(ids);
	}

	@Override
	public ResultCode edit(Oauth entity) {
		App app = appService.findById(entity.getAppId());		
		redisCache.setCacheObject("SSO:CONFIG:OAUTH:" + app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
		return super.edit(entity);		
	}

	

	

}
