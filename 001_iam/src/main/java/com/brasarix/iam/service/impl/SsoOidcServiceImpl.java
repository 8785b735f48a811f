/*
 * Manages OIDC single sign-on configuration rows, including the RSA signing key set each row
 * carries. save and edit both mark the app with ssoType 5 first. A new row always gets a freshly
 * generated key set, while an existing row gets one only when its stored jwks or jwksAll is empty,
 * so stored keys are not regenerated on later edits. The entity is then cached under
 * SSO:CONFIG:OIDC: plus the app's sn and persisted. Any exception in that part is printed and
 * returned as ResultCode 100000002 with its message.
 */
package com.brasarix.iam.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.dao.SsoOidcDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Oidc;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SsoOidcService;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.jose4j.jwk.JsonWebKey;
import org.jose4j.jwk.RsaJsonWebKey;
import org.jose4j.jwk.RsaJwkGenerator;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.springframework.stereotype.Service;

/***
 * OIDC 协议单点登录
 */
@Service("ssoOidcService")
public class SsoOidcServiceImpl extends BaseServiceImpl<Oidc, Long> implements SsoOidcService{
	private SsoOidcDao ssoOidcDao;
	
	@Resource
	private AppService appService;
	
	@Resource
	private RedisCache redisCache;
	
	/**
	 * 获取缓存重载时间，默认5分钟 + 定时器检查时间
	 * @return
	 */
	public int getCacheReloadTime() {
		// The value is in milliseconds: the configured reload time plus 300000. For example, 30000
		// becomes 330000.
		return SysConfigCache.CACHE_RELOAD_TIME.intValue() + (1000 * 60 * 5);
	}
	
	@Resource
	public void setSsoOidcDao(SsoOidcDao ssoOidcDao) {
		this.ssoOidcDao = ssoOidcDao;
		this.baseDao = ssoOidcDao;
	}


	@Override
	public ResultCode save(Oidc entity)  {
		App app = appService.findById(entity.getAppId());
		
		// The app is edited before the try block, so it stays marked 5 even if key generation or
		// persisting the config fails afterwards.
		app.setSsoType(5);
		appService.edit(app);
		try {
			if (entity.getId() != null) {				
				// The stored row decides whether keys are missing, and any new keys are set on the
				// incoming entity.
				Oidc oidcOld =ssoOidcDao.findById(entity.getId());
				
				if (StringUtils.isEmpty(oidcOld.getJwks()) || StringUtils.isEmpty(oidcOld.getJwksAll())) {
					rsaJWKS(entity,app.getSn());
				}				
				// The entity is cached with its key sets in place before super.edit writes it.
				redisCache.setCacheObject("SSO:CONFIG:OIDC:"+app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
				
				return super.edit(entity);
			} else {
				rsaJWKS(entity,app.getSn());
				redisCache.setCacheObject("SSO:CONFIG:OIDC:"+app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);				
				return super.save(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ResultCode(100000002,e.getMessage());
		}
		
	}
	
	@Override
	public ResultCode edit(Oidc entity) {
		App app = appService.findById(entity.getAppId());
		
		app.setSsoType(5);
		appService.edit(app);

			try {
				// This is the same key check as in save's update branch. edit requires the
				// entity's id to match a stored row.
				Oidc oidcOld =ssoOidcDao.findById(entity.getId());
				
				if (StringUtils.isEmpty(oidcOld.getJwks()) || StringUtils.isEmpty(oidcOld.getJwksAll())) {
					rsaJWKS(entity,app.getSn());
				}				

				redisCache.setCacheObject("SSO:CONFIG:OIDC:"+app.getSn(), entity, getCacheReloadTime(), TimeUnit.MILLISECONDS);
				return super.edit(entity);	
			} catch (Exception e) {
				e.printStackTrace();
				return new ResultCode(100000002,e.getMessage());
			}
		
	}

	
	
	/* (non-Javadoc)
	 * @see com.brasarix.iam.service.impl.BaseServiceImpl#removeByIds(java.lang.Object[])
	 */
	@Override
	public ResultCode removeByIds(Long[] ids) {
		for (Long id : ids) {
			Oidc model= super.findById(id);
			App app = appService.findById(model.getAppId());
			if (app != null && app.getSsoType() != null && app.getSsoType() == 5) {
				redisCache.deleteObject("SSO:CONFIG:OIDC:"+ app.getSn());				
			}
		}
		return super.removeByIds(ids);
	}


	
	/**
	 * 生成RSA签名密钥，jwksAll 含私钥，jwks 仅含公钥
	 */
	private void rsaJWKS(Oidc entity,String appSn)throws Exception {
		// Each call generates a new 2048-bit RSA key pair, so it replaces both key sets on the
		// entity.
		RsaJsonWebKey jwk = RsaJwkGenerator.generateJwk(2048);
		
		jwk.setUse("sig");
		// The app's sn serves as the key id. It is set on the JWK and again as kid in the JSON
		// map, which is how a JWKS consumer selects this app's key.
		jwk.setKeyId(appSn);
		jwk.setAlgorithm(AlgorithmIdentifiers.RSA_USING_SHA256);
		
		// INCLUDE_PRIVATE puts the private parameters into the map, so jwksAll holds the whole key
		// pair, wrapped in a JSON object under keys.
		JSONObject jsonObject = new JSONObject(jwk.toParams(JsonWebKey.OutputControlLevel.INCLUDE_PRIVATE));
		jsonObject.put("kid", appSn);
		
		JSONArray jsonArray = new JSONArray();
		jsonArray.add(jsonObject);
		
		JSONObject jwksJSON = new  JSONObject();
		jwksJSON.put("keys", jsonArray);			
		
		// Serialized here, before the private members are removed from the same JSONObject below.
		entity.setJwksAll(jwksJSON.toString());
		
		
		// This refers to the same object, not a copy. Removing p, q, d, qi, dp and dq after
		// jwksAll is serialized leaves only the public parameters, such as n and e, for jwks.
		JSONObject publicJsonObject =jsonObject;			
		publicJsonObject.remove("p");
		publicJsonObject.remove("q");
		publicJsonObject.remove("d");
		publicJsonObject.remove("qi");
		publicJsonObject.remove("dp");
		publicJsonObject.remove("dq");
		
		JSONArray publicJsonArray = new JSONArray();
		publicJsonArray.add(publicJsonObject);
		
		JSONObject publicJwksJSON = new  JSONObject();
		publicJwksJSON.put("keys", publicJsonArray);
		entity.setJwks(publicJwksJSON.toString());
	}
}
