/*
 * Manages LTPA single sign-on configuration rows and keeps a copy of each one in Redis under
 * SSO:CONFIG:LTPA: plus the app's sn, with a TTL from getCacheReloadTime. save sets ssoType 9 on
 * the app before it branches, then writes the cache and either edits or inserts. removeByIds reads
 * each row to find its app, evicts the key only while that app is still marked 9, and then deletes
 * all the given rows.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.dao.SsoLtpaDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Ltpa;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoLtpaService;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/***
 * SSO  LTPA配置信息管理
 */
@Service("ssoLtpaService")
public class SsoLtpaServiceImpl extends BaseServiceImpl<Ltpa, Long> implements SsoLtpaService {
	
	private SsoLtpaDao ssoLtpaDao;
	
	@Resource
	private AppService appService;
	
	@Resource
	private RedisCache redisCache;
	
	/**
	 * 获取缓存重载时间，默认5分钟 + 定时器检查时间
	 * @return
	 */
	public int getCacheReloadTime() {
		// The value is in milliseconds: the configured reload time plus 300000. For example, a
		// reload time of 120000 yields 420000.
		return SysConfigCache.CACHE_RELOAD_TIME.intValue() + (1000 * 60 * 5);
	}
	
	@Resource
	public void setSsoLtpaDao(SsoLtpaDao ssoLtpaDao) {
		this.ssoLtpaDao = ssoLtpaDao;
		this.baseDao = ssoLtpaDao;
	}

	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#save(java.lang.Object)
	 */
	@Override
	public ResultCode save(Ltpa entity) {
		// The app is loaded, for its sn, and set to sso type 9 on both insert and update.
		App app = appService.findById(entity.getAppId());
		app.setId(entity.getAppId());
		app.setSsoType(9);
		appService.edit(app);
		
		// An id means an update and its absence means an insert. Both branches write the cache key
		// before persisting.
		if (entity.getId() != null) {
			redisCache.setCacheObject("SSO:CONFIG:LTPA:"+app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
			return super.edit(entity);
		}
		
		redisCache.setCacheObject("SSO:CONFIG:LTPA:"+app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
		return super.save(entity);
	}
	
	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#removeByIds(java.lang.Object[])
	 */
	@Override
	public ResultCode removeByIds(Long[] ids) {
		for (Long id : ids) {
			// Each id must match a stored row, since getAppId is called on the result.
			Ltpa model= super.findById(id);
			App app = appService.findById(model.getAppId());
			if (app != null && app.getSsoType() != null && app.getSsoType() == 9) {
				redisCache.deleteObject("SSO:CONFIG:LTPA:"+ app.getSn());				
			}
		}
		return super.removeByIds(ids);
	}

	@Override
	public ResultCode edit(Ltpa entity) {
		// edit leaves the app's ssoType unchanged and only refreshes the cache before the update.
		App app = appService.findById(entity.getAppId());		
		// Like save, edit loads the app, so the key uses its stored sn.
		redisCache.setCacheObject("SSO:CONFIG:LTPA:"+app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
		return super.edit(entity);
	}

	
	
}
