/*
 * Holds login policy values per company and answers policy questions for the company of the
 * current account. loadAll, run by the reload thread, writes each value to a local map keyed
 * "company_name" and to Redis under "login:policy:cache:company:name". Readers use Redis when it
 * is injected and the local map only when it is not. Each reader falls back to a fixed default
 * when no value is stored, and policies no longer returned stay in both stores.
 */
package com.brasarix.iam.cache;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.model.am.LoginPolicy;
import com.brasarix.iam.service.AmLoginPolicyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 登陆策略配置缓存类
 */
@Component("loginPolicyCache")
public class LoginPolicyCache extends BaseCache {

	/**
	 * Local copy read only when redisCache is null; a key looks like "C1_LOGIN_ERROR_NUM".
	 */
	private static Map<String, String> cache = new HashMap<String, String>();

	@Resource
	private RedisCache redisCache;
	@Resource
	private AmLoginPolicyService loginPolicyService;
	
	/**
	 * 是否允许多点登陆
	 */
	public boolean IS_ALLOW_MUILT_SESSION() {
		String result = "1";
		// Without Redis the local map is used; a missing value keeps the "1" default.
		if(redisCache == null) {
			result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_IS_ALLOW_MUILT_SESSION");
		}else {
			result = redisCache.getCacheObject("login:policy:cache:" + CurrentAccount.getCurrentAccount().getCompanySn() + ":IS_ALLOW_MUILT_SESSION");
		}
		// A null result counts as true, so multiple sessions are allowed unless a value other than
		// "1" is stored.
		return (result == null || result.equals("1"));
	}

	/**
	 * 登陆禁用时间
	 */
	public int LOGIN_DISABLED_TIME() {
		String result = "1800";
		if(redisCache == null) {
			result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_LOGIN_DISABLED_TIME");
		}else {
			result = redisCache.getCacheObject("login:policy:cache:" + CurrentAccount.getCurrentAccount().getCompanySn() + ":LOGIN_DISABLED_TIME");
		}
		// Example: stored "600" gives 600 and nothing stored gives 1800; a non-numeric value makes
		// Integer.valueOf throw NumberFormatException to the caller.
		return result == null ? 1800 : Integer.valueOf(result);
	}

	/**
	 * 首次登陆是否强制修改密码
	 */
	public boolean FIRST_LOGIN_FORCE_UP() {
		String result = "1";
		if(redisCache == null) {
			result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_FIRST_LOGIN_FORCE_UP");
		}else {
			result = redisCache.getCacheObject("login:policy:cache:" + CurrentAccount.getCurrentAccount().getCompanySn() + ":FIRST_LOGIN_FORCE_UP");
		}
		return (result == null || result.equals("1"));
	}

	/**
	 * 是否自动解锁
	 */
	public boolean IS_AUTO_UNLOCK() {
		String result = "1";
		if(redisCache == null) {
			result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_IS_AUTO_UNLOCK");
		}else {
			result = redisCache.getCacheObject("login:policy:cache:" + CurrentAccount.getCurrentAccount().getCompanySn() + ":IS_AUTO_UNLOCK");
		}
		// Unlike IS_ALLOW_MUILT_SESSION and FIRST_LOGIN_FORCE_UP, a missing value here means
		// false; only "1" turns auto unlock on.
		return (result != null && result.equals("1"));
	}

	/**
	 * 允许登陆错误次数
	 */
	public int LOGIN_ERROR_NUM() {
		String result = "5";
		if(redisCache == null) {
			result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_LOGIN_ERROR_NUM");
		}else {
			result = redisCache.getCacheObject("login:policy:cache:" + CurrentAccount.getCurrentAccount().getCompanySn() + ":LOGIN_ERROR_NUM");
		}
		// Stored "3" gives 3; nothing stored gives 5.
		return result == null ? 5 : Integer.valueOf(result);
	}

	@Override
	public void loadAll() {
		log.info("重载登陆策略配置");
		List<LoginPolicy> loginPolicys = loginPolicyService.findAll();
		if (loginPolicys != null) {
			for (LoginPolicy loginPolicy : loginPolicys) {
				load(loginPolicy);
			}
		}
	}

	public void load(LoginPolicy policy) {
		try {
			// The map is written before Redis, so if redisCache is null the exception is logged
			// here and the local map still holds the value. Logging per policy also lets loadAll
			// continue with the rest.
			cache.put(policy.getCompanySn() + "_" + policy.getName(), policy.getValue());
			redisCache.setCacheObject("login:policy:cache:"+policy.getCompanySn() + ":" + policy.getName(),  policy.getValue());
		} catch (Exception e) {
			log.error(e);
		}
	}
}
