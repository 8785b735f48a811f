/*
 * Keeps three in-memory indexes of SSO accounts, keyed by domain@loginName, domain@mobile and
 * domain@email. Each account is mirrored by one Redis entry keyed domain@/loginName/mobile/email/.
 * `getAccount` tries the three maps in turn and then falls back to a Redis pattern search. An
 * account found in Redis is indexed locally without being written back.
 */
package com.brasarix.iam.cache.redis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SSOAccountCache {

	private static Map<String, SSOAccount> loginNameMap = new ConcurrentHashMap<String, SSOAccount>();
	private static Map<String, SSOAccount> mobileMap = new ConcurrentHashMap<String, SSOAccount>();
	private static Map<String, SSOAccount> emailMap = new ConcurrentHashMap<String, SSOAccount>();

	/**
	 * When the flag is omitted or true, the account is also written to Redis. Passing false
	 * updates only the local maps.
	 */
	public static void set(SSOAccount account, boolean... isSendRedis) {
		loginNameMap.put(account.getDomain() + "@" + account.getLoginName(), account);
		mobileMap.put(account.getDomain() + "@" + account.getMobile(), account);
		emailMap.put(account.getDomain() + "@" + account.getEmail(), account);
        if(isSendRedis.length==0||isSendRedis[0]){
            RedisClient.set(account.getDomain() + "@/" + account.getLoginName() + "/" + account.getMobile() + "/"
                    + account.getEmail() + "/", account);
        }
		
	}

	public static void del(SSOAccount account) {
		loginNameMap.remove(account.getDomain() + "@" + account.getLoginName());
		mobileMap.remove(account.getDomain() + "@" + account.getMobile());
		emailMap.remove(account.getDomain() + "@" + account.getEmail());
		// The Redis key is rebuilt from the account's current fields. An account whose login name,
		// mobile or email differs from when it was set leaves its old entries in place.
		RedisClient.del(account.getDomain() + "@/" + account.getLoginName() + "/" + account.getMobile() + "/"
				+ account.getEmail() + "/");
	}

	public static SSOAccount getAccount(String domain, String loginName) {
		SSOAccount account;
		account = loginNameMap.get(domain + "@" + loginName);
		if (account == null) {// 按登录名未找到，尝试按手机号、邮箱查找
			account = mobileMap.get(domain + "@" + loginName);
			if (account == null) {
				account = emailMap.get(domain + "@" + loginName);
				if (account == null) { // 读取redis
					System.out.println("cong redis 读取数据");
					account = (SSOAccount) RedisClient.get(domain + "@*/" + loginName + "/*", SSOAccount.class);
					System.out.println("redis 读取到用户数据==="+account);
					if (account != null) {
						set(account, false);
					}
				}
			}
		}
		return account;
	}
}
