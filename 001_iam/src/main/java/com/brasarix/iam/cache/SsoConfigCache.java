/*
 * Serves application and single sign-on configuration from Redis, keyed by the application's sn,
 * and rebuilds those entries from the database services. loadAll first loads every App, stores
 * each under its APP:CONFIG key and builds an id-to-App map. Each protocol loader then matches its
 * records to an App by appId and stores a record only when that App's ssoType selects that
 * protocol. The protocol getters read Redis, and on a miss they run a full loadAll before reading
 * once more. Entries are written with getCacheReloadTime as their expiry, in milliseconds.
 */
package com.brasarix.iam.cache;

import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Cas;
import com.brasarix.iam.model.sso.Ltpa;
import com.brasarix.iam.model.sso.Oauth;
import com.brasarix.iam.model.sso.Oidc;
import com.brasarix.iam.model.sso.Saml;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoCasService;
import com.brasarix.iam.service.SsoLtpaService;
import com.brasarix.iam.service.SsoOauthService;
import com.brasarix.iam.service.SsoOidcService;
import com.brasarix.iam.service.SsoSamlService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("ssoConfigCache")
public class SsoConfigCache extends BaseCache{
	@Resource
	private RedisCache redisCache;
	@Resource
	private AppService appService;
	@Resource
	private SsoOauthService ssoOauthServvice;
	@Resource
	private SsoOidcService ssoOidcService;
	@Resource
	private SsoSamlService ssoSamlService;
	@Resource
	private SsoCasService ssoCasService;
	@Resource
	private SsoLtpaService ssoLtpaService;

	/**
	 * On a miss the app is fetched by sn and written back under its own sn. An app that is not
	 * found is not cached, so every lookup for an unknown sn reaches the service.
	 */
	public App getApp(String appSn) {
		App model=(App) redisCache.getCacheObject("APP:CONFIG:"+appSn);
		if (model==null) {
			App select=new App();
			select.setSn(appSn);
			model=appService.findByObject(select);
			if(model!=null) {
				redisCache.setCacheObject("APP:CONFIG:"+model.getSn(), model,getCacheReloadTime(),TimeUnit.MILLISECONDS);
			}
		}
		return model;
	}
	
	public Oauth getOauthConfig(String appSn) {
		Oauth model=(Oauth) redisCache.getCacheObject("SSO:CONFIG:OAUTH:"+appSn);
		if(model!=null&&model instanceof Oauth) {
			return model;
		}
		// A miss reloads every app and every protocol, not just OAuth, and then reads the same key
		// again. Null means the app has no OAuth record or its ssoType is not 2.
		loadAll();
		model=(Oauth) redisCache.getCacheObject("SSO:CONFIG:OAUTH:"+appSn);
		if(model!=null&&model instanceof Oauth) {
			return model;
		}
		return null;
	}
	
	public Oidc getOidcConfig(String appSn) {
		Oidc model=(Oidc) redisCache.getCacheObject("SSO:CONFIG:OIDC:"+appSn);
		if(model!=null&&model instanceof Oidc) {
			return model;
		}
		loadAll();
		model=(Oidc) redisCache.getCacheObject("SSO:CONFIG:OIDC:"+appSn);
		if(model!=null&&model instanceof Oidc) {
			return model;
		}
		return null;
	}
	
	public Cas getCasConfig(String appSn) {
		Cas model=(Cas) redisCache.getCacheObject("SSO:CONFIG:CAS:"+appSn);
		if(model!=null&&model instanceof Cas) {
			return model;
		}
		loadAll();
		model=(Cas) redisCache.getCacheObject("SSO:CONFIG:CAS:"+appSn);
		if(model!=null&&model instanceof Cas) {
			return model;
		}
		return null;
	}
	
	public Saml getSamlConfig(String appSn) {
		Saml model=(Saml) redisCache.getCacheObject("SSO:CONFIG:SAML:"+appSn);
		if(model!=null&&model instanceof Saml) {
			return model;
		}
		loadAll();
		model=(Saml) redisCache.getCacheObject("SSO:CONFIG:SAML:"+appSn);
		if(model!=null&&model instanceof Saml) {
			return model;
		}
		return null;
	}
	
	public Ltpa getLtpaConfig(String appSn) {
		Ltpa model=(Ltpa) redisCache.getCacheObject("SSO:CONFIG:LTPA:"+appSn);
		if(model!=null&&model instanceof Ltpa) {
			return model;
		}
		loadAll();
		model=(Ltpa) redisCache.getCacheObject("SSO:CONFIG:LTPA:"+appSn);
		if(model!=null&&model instanceof Ltpa) {
			return model;
		}
		return null;
	}
	

	@Override
	public void loadAll() {
		log.info("重载所有单点登陆配置v20210902");
		List<App> apps=appService.findAll();
		// Built fresh on every reload, so the protocol loaders match only the apps found in this
		// pass.
		Map<Long,App> tmpAppMap=new HashMap<Long,App>();
		if(apps!=null) {
			for(App app:apps) {
				tmpAppMap.put(app.getId(), app);
				redisCache.setCacheObject("APP:CONFIG:"+app.getSn(), app,getCacheReloadTime(),TimeUnit.MILLISECONDS);
			}
		}
		// These run after all apps are cached. The loaders write entries but never delete keys, so
		// an outdated protocol entry goes away only when its expiry runs out.
		loadOauthConfig(tmpAppMap);
		loadSamlConfig(tmpAppMap);
		loadOidcConfig(tmpAppMap);
		loadCasConfig(tmpAppMap);
		loadLtpaConfig(tmpAppMap);
	}

	private void loadOauthConfig(Map<Long,App> appMap) {
		List<Oauth> oauths=ssoOauthServvice.findAll();
		if(oauths!=null) {
			for(Oauth oauth:oauths) {
				App tmpApp=appMap.get(oauth.getAppId());
				// Records for unknown apps, or for apps whose ssoType is not 2, are skipped. The
				// same filter with 5, 6, 1 and 9 selects the OIDC, CAS, SAML and LTPA records.
				if(tmpApp!=null&&tmpApp.getSsoType()==2) {
					log.debug("载入Oauth单点登陆配置:"+tmpApp.getSn());
					// If two records share an appId, the later one in the list overwrites the
					// earlier, since both write the same sn key.
					redisCache.setCacheObject("SSO:CONFIG:OAUTH:"+tmpApp.getSn(), oauth,getCacheReloadTime(),TimeUnit.MILLISECONDS);
				}
			}
		}
	}
	
	private void loadOidcConfig(Map<Long,App> appMap) {
		List<Oidc> oidcs=ssoOidcService.findAll();
		if(oidcs!=null) {
			for(Oidc oidc:oidcs) {
				App tmpApp=appMap.get(oidc.getAppId());
				if(tmpApp!=null&&tmpApp.getSsoType()==5) {
					log.debug("载入OIDC单点登陆配置:"+tmpApp.getSn());
					redisCache.setCacheObject("SSO:CONFIG:OIDC:"+tmpApp.getSn(), oidc,getCacheReloadTime(),TimeUnit.MILLISECONDS);
				}
			}
		}
	}
	
	private void loadCasConfig(Map<Long,App> appMap) {
		List<Cas> cass=ssoCasService.findAll();
		if(cass!=null) {
			for(Cas cas:cass) {
				App tmpApp=appMap.get(cas.getAppId());
				if(tmpApp!=null&&tmpApp.getSsoType()==6) {
					log.debug("载入CAS单点登陆配置:"+tmpApp.getSn());
					redisCache.setCacheObject("SSO:CONFIG:CAS:"+tmpApp.getSn(), cas,getCacheReloadTime(),TimeUnit.MILLISECONDS);
				}
			}
		}
	}
	
	private void loadSamlConfig(Map<Long,App> appMap) {
		List<Saml> samls=ssoSamlService.findAll();
		for(Saml saml:samls) {
			App tmpApp=appMap.get(saml.getAppId());
			if(tmpApp!=null&&tmpApp.getSsoType()==1) {
				log.debug("载入SAML单点登陆配置:"+tmpApp.getSn());
				redisCache.setCacheObject("SSO:CONFIG:SAML:"+tmpApp.getSn(), saml,getCacheReloadTime(),TimeUnit.MILLISECONDS);
			}
		}
	}

	private void loadLtpaConfig(Map<Long,App> appMap) {
		List<Ltpa> ltpas=ssoLtpaService.findAll();
		for(Ltpa ltpa:ltpas) {
			App tmpApp=appMap.get(ltpa.getAppId());
			if(tmpApp!=null&&tmpApp.getSsoType()==9) {
				log.debug("载入Ltpa单点登陆配置:"+tmpApp.getSn());
				redisCache.setCacheObject("SSO:CONFIG:LTPA:"+tmpApp.getSn(), ltpa,getCacheReloadTime(),TimeUnit.MILLISECONDS);
			}
		}
	}
	
}
