/*
 * Manages CAS single sign-on configuration rows and keeps a copy of each saved config in Redis
 * under SSO:CONFIG:CAS: plus the owning app's sn. save branches on whether the entity has an id.
 * An update writes the cache and calls edit. An insert first marks the app with ssoType 6, then
 * writes the cache and inserts. removeByIds evicts a cache entry only for an app still marked 6,
 * and it does so before the rows are deleted.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.dao.SsoCasDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Cas;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoCasService;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/***
 * SSO  CAS配置信息管理
 */
@Service("ssoCasService")
public class SsoCasServiceImpl extends BaseServiceImpl<Cas, Long> implements SsoCasService{
	
	/**
	 * Assigned in the setter together with baseDao, so this class and the inherited base-service
	 * methods share one DAO instance.
	 */
	private SsoCasDao ssoCasDao;
	
	@Resource
	private AppService appService;
	
	@Resource
	private RedisCache redisCache;
	
	/**
	 * 获取缓存重载时间，默认5分钟 + 定时器检查时间
	 * @return
	 */
	public int getCacheReloadTime() {
		// The TTL in milliseconds is the configured reload time plus 300000 (five minutes); for
		// example, a reload time of 60000 gives 360000 ms.
		return SysConfigCache.CACHE_RELOAD_TIME.intValue() + (1000 * 60 * 5);
	}
	
	@Resource
	public void setSsoCasDao(SsoCasDao ssoCasDao) {
		this.ssoCasDao = ssoCasDao;
		this.baseDao = ssoCasDao;
	}

	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#save(java.lang.Object)
	 */
	@Override
	public ResultCode save(Cas entity) {
		// The app is loaded in both branches because the cache key is built from its sn.
		App app = appService.findById(entity.getAppId());
		
		if (entity.getId() != null) {
			redisCache.setCacheObject("SSO:CONFIG:CAS:" + app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
			return super.edit(entity);
		} else {
			app.setId(entity.getAppId());
			// Only a new config marks the app with ssoType 6, the same value removeByIds checks
			// before it evicts the cache entry.
			app.setSsoType(6);
			appService.edit(app);
			redisCache.setCacheObject("SSO:CONFIG:CAS:" + app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
			return super.save(entity);
		}
		
	}

	@Override
	public ResultCode edit(Cas entity) {
		App app = appService.findById(entity.getAppId());		
		redisCache.setCacheObject("SSO:CONFIG:CAS:" + app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
		return super.edit(entity);
	}

	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#removeByIds(java.lang.Object[])
	 */
	@Override
	public ResultCode removeByIds(Long[] ids) {
		for (Long id : ids) {
			// Each row is read before deletion because its appId leads to the app and its sn. The
			// row must exist, since getAppId is called on it.
			Cas model= super.findById(id);
			App app = appService.findById(model.getAppId());
			if (app != null && app.getSsoType() != null && app.getSsoType() == 6) {
				redisCache.deleteObject("SSO:CONFIG:CAS:" + app.getSn());	
			}
		}
		return super.removeByIds(ids);
	}

}
