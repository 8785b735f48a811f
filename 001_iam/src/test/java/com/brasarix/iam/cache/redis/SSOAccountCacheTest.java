/*
 * Exercises SSOAccountCache lookups, its use of Redis through RedisClient, and CacheMap. An
 * account is stored under its domain together with its login name, mobile and email, and
 * getAccount finds it by the domain plus any one of those three. The second test writes the Redis
 * entry directly, as another process would, then toggles the global
 * SysConfigCache.SYS_REDIS_ENABLED. It restores that flag to true in finally so later tests see
 * Redis enabled.
 */
package com.brasarix.iam.cache.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.cache.SysConfigCache;

import org.junit.jupiter.api.Test;

@IamTest
class SSOAccountCacheTest {

	@Test
	void foundByLoginNameMobileOrEmailUntilDeleted() {
		SSOAccount account = account("t4sso");
		SSOAccountCache.set(account);
		assertEquals(Long.valueOf(4L), SSOAccountCache.getAccount("T4", "t4sso").getUserId());
		assertEquals("t4sso", SSOAccountCache.getAccount("T4", "t4sso-mobile").getLoginName());
		assertEquals("t4sso", SSOAccountCache.getAccount("T4", "t4sso@t4.example").getLoginName());
		// The same login name under another domain is not found.
		assertNull(SSOAccountCache.getAccount("T4-other", "t4sso"));

		SSOAccountCache.del(account);
		assertNull(SSOAccountCache.getAccount("T4", "t4sso"));
		assertNull(SSOAccountCache.getAccount("T4", "t4sso@t4.example"));
	}

	@Test
	void setByAnotherProcessIsFoundThroughRedisUnlessRedisIsOff() {
		// The key written next is the domain, then '@', then the login name, mobile and email,
		// each followed by '/'.
		SSOAccount account = account("t4far");
		// what SSOAccountCache.set in another process writes
		RedisClient.set("T4@/t4far/t4far-mobile/t4far@t4.example/", account);
		try {
			SysConfigCache.SYS_REDIS_ENABLED = false;
			// With Redis off, an entry that exists only in Redis is not found.
			assertNull(SSOAccountCache.getAccount("T4", "t4far-mobile"));
		} finally {
			SysConfigCache.SYS_REDIS_ENABLED = true;
		}
		SSOAccount found = SSOAccountCache.getAccount("T4", "t4far-mobile");
		assertEquals("t4far", found.getLoginName());
		assertEquals("t4far@t4.example", found.getEmail());
		SSOAccountCache.del(account);
		// Looked up by a wildcard pattern on domain and login name, no entry may remain after del.
		assertNull(RedisClient.get("T4@*/t4far/*", SSOAccount.class));
	}

	@Test
	void cacheMapKeepsItsEntriesInRedis() {
		// Instances built with the same name share their entries. A put through one is seen by a
		// new instance, and a remove through that second instance is gone for a third.
		new CacheMap<String, String>("T4map").put("key", "value");
		CacheMap<String, String> other = new CacheMap<String, String>("T4map");
		assertTrue(other.containsKey("key"));
		assertEquals("value", other.get("key"));
		other.remove("key");
		assertFalse(new CacheMap<String, String>("T4map").containsKey("key"));
	}

	private static SSOAccount account(String loginName) {
		SSOAccount account = new SSOAccount();
		account.setDomain("T4");
		account.setLoginName(loginName);
		account.setMobile(loginName + "-mobile");
		account.setEmail(loginName + "@t4.example");
		account.setUserId(4L);
		return account;
	}
}
