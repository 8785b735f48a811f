/*
 * Manages SAML single sign-on configurations together with their key/value attribute rows, which
 * are held by SsoSamlConfigService. save and edit derive the login and logout URLs from the IdP
 * issuer and the app's sn, cache the entity under SSO:CONFIG:SAML: plus that sn, and persist it. A
 * new row also gets default signing settings and marks its app with ssoType 1. edit replaces the
 * attribute rows after a successful update, and findById and findAll attach them when reading.
 * removeByIds evicts the cache only for apps still marked 1.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.dao.SsoSamlDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Saml;
import com.brasarix.iam.model.sso.SamlConfig;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoSamlConfigService;
import com.brasarix.iam.service.SsoSamlService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/***
 * SSO  SAML配置信息管理
 */
@Service("ssoSamlService")
public class SsoSamlServiceImpl extends BaseServiceImpl<Saml, Long> implements SsoSamlService{
	private SsoSamlDao ssoSamlDao;
	
	@Resource
	private AppService appService;
	
	@Resource
	private RedisCache redisCache;
	
	@Resource
	private SsoSamlConfigService samlConfigService;
	
	/**
	 * 获取缓存重载时间，默认5分钟 + 定时器检查时间
	 * @return
	 */
	public int getCacheReloadTime() {
		return SysConfigCache.CACHE_RELOAD_TIME.intValue() + (1000 * 60 * 5);
	}
	
	@Resource
	public void setSsoSamlDao(SsoSamlDao ssoSamlDao) {
		this.ssoSamlDao = ssoSamlDao;
		this.baseDao = ssoSamlDao;
	}
	
	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#save(java.lang.Object)
	 */
	@Override
	public ResultCode save(Saml entity) {
		
		ResultCode r = null;
		App app = appService.findById(entity.getAppId());
		// For example, issuer X and sn app1 give X/sso/saml/app1/login. The URLs are rebuilt on
		// every save, so any values passed in are overwritten.
		entity.setLoginUrl(entity.getIdpIssuer()+"/sso/saml/"+app.getSn()+"/login");
		entity.setLogoutUrl(entity.getIdpIssuer()+"/sso/saml/"+app.getSn()+"/logout");
		
		if (entity.getId() != null) {
			// An update through save stores the entity but, unlike edit, leaves the attribute rows
			// unchanged.
			r = super.edit(entity);
		} else {
			// Only a new row marks the app with ssoType 1 and receives the defaults below.
			app.setSsoType(1);
			appService.edit(app);
			
			// These keystore and signing defaults are fixed for every new row, so a caller's
			// values for these fields are overwritten.
			entity.setKeyStorePath("/keystore/saml_idp.keystore");
			entity.setKeyAlias("sense");
			entity.setKeyPwd("KEYSTORE_PASSWORD");
			entity.setIsInResponseTo(1);
			entity.setSignature("http://www.w3.org/2000/09/xmldsig#rsa-sha1");
			entity.setNameId("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
			entity.setAuthContext("urn:oasis:names:tc:SAML:2.0:ac:classes:Password");
			entity.setIsSignResponse(1);
			entity.setIsSignAssert(1);
			// 1800000 ms is 30 minutes.
			entity.setValidTime(1800000L);
			r = super.save(entity);
		}
		// Written after persisting in both branches, with the derived URLs and any defaults
		// already set on the entity.
		redisCache.setCacheObject("SSO:CONFIG:SAML:" + app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
		return r;
	}
	
	
	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#removeByIds(java.lang.Object[])
	 */
	@Override
	public ResultCode removeByIds(Long[] ids) {
		for (Long id : ids) {
			Saml model= super.findById(id);
			App app = appService.findById(model.getAppId());
			if (app != null && app.getSsoType() != null && app.getSsoType() == 1) {
				redisCache.deleteObject("SSO:CONFIG:SAML:" + app.getSn());			
			}
		}
		return super.removeByIds(ids);
	}

	
	@Override
	public ResultCode edit(Saml entity) {
		
		App app = appService.findById(entity.getAppId());		
		entity.setLoginUrl(entity.getIdpIssuer()+"/sso/saml/"+app.getSn()+"/login");
		entity.setLogoutUrl(entity.getIdpIssuer()+"/sso/saml/"+app.getSn()+"/logout");
		// The cache is written after the URLs are set on the same entity.
		redisCache.setCacheObject("SSO:CONFIG:SAML:" + app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);		
		ResultCode resultCode = super.edit(entity);
		// Attribute rows change only when the update succeeds; otherwise the old rows remain.
		if (resultCode.getSuccess()) {
			SamlConfig samlConfig = new SamlConfig();
			samlConfig.setSamlId(entity.getId());			
			// Existing rows are deleted only when the lookup finds some. Then each submitted pair
			// with a non-empty key and value is saved under this config's id, and a pair missing
			// either is dropped.
			List<SamlConfig> list = samlConfigService.findList(samlConfig);				
			if (list != null && list.size()>0) {
				samlConfigService.removeBySamlId(entity.getId());
			}				
			List<SamlConfig> samlConfigList = entity.getSamlConfigList();
			// getSamlConfigList must not be null here, since it is iterated directly.
			for (SamlConfig sConfig : samlConfigList) {
				if (sConfig.getResponseKey() != null && sConfig.getResponseKey().length()>0 && sConfig.getResponseValue() != null && sConfig.getResponseValue().length()>0) {
					sConfig.setSamlId(entity.getId());
					samlConfigService.save(sConfig);	
				}				
			}
		}
		
		return resultCode;
	}
	
	@Override
	public Saml findById(Long id) {
		Saml saml = super.findById(id);		
		if (saml != null) {
			// Long.toString never yields an empty string, so the attribute list is attached to
			// every row found.
			if (saml.getId().toString().length() > 0) {
				SamlConfig samlConfig = new SamlConfig();
				samlConfig.setSamlId(saml.getId());	
				List<SamlConfig> samlConfigList = samlConfigService.findList(samlConfig);
				saml.setSamlConfigList(samlConfigList);
			}
		}
		return saml;
	}
	
	@Override
	public List<Saml> findAll() {
		List<Saml> samlList = super.findAll();
		// One findList call per row, so reading n configurations issues n extra lookups.
		for (Saml saml : samlList) {
			if (saml != null) {
				if (saml.getId().toString().length() > 0) {
					SamlConfig samlConfig = new SamlConfig();
					samlConfig.setSamlId(saml.getId());	
					List<SamlConfig> samlConfigList = samlConfigService.findList(samlConfig);
					saml.setSamlConfigList(samlConfigList);
				}
			}
		}
		return samlList;
	}

	
	

	
}
