/*
 * Manages the key/value rows attached to a SAML configuration. It provides the inherited CRUD
 * operations plus removeBySamlId, which delegates to the DAO's removal by SAML id.
 * SsoSamlServiceImpl calls it to replace a configuration's rows when that configuration is edited.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.dao.SsoSamlConfigDao;
import com.brasarix.iam.model.sso.SamlConfig;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoSamlConfigService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * SSO SAML 配置信息管理
 *
 */
@Service("ssoSamlConfigService")
public class SsoSamlConfigServiceImpl extends BaseServiceImpl<SamlConfig, Long> implements SsoSamlConfigService{
	private SsoSamlConfigDao ssoSamlConfigDao;
	
	@Resource
	private AppService appService;
	
	@Resource
	private RedisCache redisCache;
	
	/**
	 * 获取缓存重载时间，默认5分钟 + 定时器检查时间
	 * @return
	 */
	public int getCacheReloadTime() {
		// The value is in milliseconds: the configured reload time plus 300000. For example, 60000
		// gives 360000.
		return SysConfigCache.CACHE_RELOAD_TIME.intValue() + (1000 * 60 * 5);
	}
	
	@Resource
	public void setSsoSamlConfigDao(SsoSamlConfigDao ssoSamlConfigDao) {
		this.ssoSamlConfigDao = ssoSamlConfigDao;
		this.baseDao = ssoSamlConfigDao;
	}

	@Override
	public void removeBySamlId(Long samlId) {
		// Removal is by the parent SAML id, not by the row's own id.
		ssoSamlConfigDao.removeBySamlId(samlId);
	}
}
