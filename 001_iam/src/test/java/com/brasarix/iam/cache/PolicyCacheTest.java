/*
 * Tests login and password policies stored per company, plus the Redis counters that lock a login
 * name. Each test switches company by setting CurrentAccount, so rows and Redis keys stay apart.
 * It saves name/value string maps through the services and reads them back through the cache
 * getters. Unset names fall back to defaults.
 */
package com.brasarix.iam.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.model.am.LoginPolicy;
import com.brasarix.iam.model.am.PwdPolicy;
import com.brasarix.iam.policy.RedisLoginaPolicy;
import com.brasarix.iam.service.AmLoginPolicyService;
import com.brasarix.iam.service.AmPwdPolicyService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

@IamTest
class PolicyCacheTest {

	@Resource
	AmLoginPolicyService amLoginPolicyService;
	@Resource
	LoginPolicyCache loginPolicyCache;
	@Resource
	RedisLoginaPolicy redisLoginaPolicy;
	@Resource
	RedisCache redisCache;
	@Resource
	AmPwdPolicyService amPwdPolicyService;
	@Resource
	PasswordPolicyCache passwordPolicyCache;

	@AfterEach
	void logout() {
		// Clears the thread's account so no company carries over into the next test.
		CurrentAccount.setCurrentAccount(null);
	}

	@Test
	void loginPolicyStoredPerCompanyAndInRedis() {
		login("T4");
		// Policies are saved as string values and read back by the cache as numbers and booleans.
		assertEquals(100000001, amLoginPolicyService.saveAndEdit(map("LOGIN_ERROR_NUM", "3", "LOGIN_DISABLED_TIME", "60")).getCode());
		assertEquals(3, loginPolicyCache.LOGIN_ERROR_NUM());
		assertEquals(60, loginPolicyCache.LOGIN_DISABLED_TIME());

		// a second save edits the company's row
		amLoginPolicyService.saveAndEdit(map("LOGIN_DISABLED_TIME", "90"));
		LoginPolicy probe = new LoginPolicy();
		probe.setName("LOGIN_DISABLED_TIME");
		// The second save edits the existing row instead of adding one, so the name still has one
		// row.
		assertEquals(1, amLoginPolicyService.findList(probe).size());
		assertEquals(90, loginPolicyCache.LOGIN_DISABLED_TIME());

		// the reload writes the stored values back to Redis
		redisCache.deleteObject("login:policy:cache:T4:LOGIN_ERROR_NUM");
		loginPolicyCache.loadAll();
		assertEquals(3, loginPolicyCache.LOGIN_ERROR_NUM());

		// A company with no rows falls back to 1800, 5 and false.
		login("T4-none");
		assertEquals(1800, loginPolicyCache.LOGIN_DISABLED_TIME());
		assertEquals(5, loginPolicyCache.LOGIN_ERROR_NUM());
		assertFalse(loginPolicyCache.IS_AUTO_UNLOCK());
	}

	@Test
	void failuresCountAndLockExpiresOnlyWithAutoUnlock() throws InterruptedException {
		login("T4-auto");
		amLoginPolicyService.saveAndEdit(map("IS_AUTO_UNLOCK", "1", "LOGIN_DISABLED_TIME", "1"));
		// Deleting first starts the count at zero. Each set adds one failure, giving 2 after two
		// calls, and a lock reports the count as -1.
		redisLoginaPolicy.delete("pwd", "t4");
		redisLoginaPolicy.set("pwd", "t4");
		redisLoginaPolicy.set("pwd", "t4");
		assertEquals(2, redisLoginaPolicy.getLockCount("pwd", "t4"));
		assertFalse(redisLoginaPolicy.isLock("pwd", "t4"));
		redisLoginaPolicy.lock("pwd", "t4");
		assertTrue(redisLoginaPolicy.isLock("pwd", "t4"));
		assertEquals(-1, redisLoginaPolicy.getLockCount("pwd", "t4"));

		login("T4-manual");
		amLoginPolicyService.saveAndEdit(map("IS_AUTO_UNLOCK", "0"));
		redisLoginaPolicy.lock("pwd", "t4");

		// Under T4-manual, the lock is still there after 1.5 s and lifts only through delete. Back
		// under T4-auto, the earlier lock was set with a 1-second time and no longer holds.
		Thread.sleep(1500);
		assertTrue(redisLoginaPolicy.isLock("pwd", "t4"));
		redisLoginaPolicy.delete("pwd", "t4");
		assertFalse(redisLoginaPolicy.isLock("pwd", "t4"));
		assertEquals(0, redisLoginaPolicy.getLockCount("pwd", "t4"));
		login("T4-auto");
		assertFalse(redisLoginaPolicy.isLock("pwd", "t4"));
	}

	@Test
	void passwordPolicyPerObject() {
		login("T4");
		// Password policies are keyed by object id as well as company. The second save edits
		// PWD_MIN_LEN from 6 to 8.
		assertEquals(100000001, amPwdPolicyService.saveAndEdit(4001L, map("PWD_MIN_LEN", "6", "IS_DISABLED", "1")).getCode());
		amPwdPolicyService.saveAndEdit(4001L, map("PWD_MIN_LEN", "8"));
		PwdPolicy probe = new PwdPolicy();
		probe.setName("PWD_MIN_LEN");
		probe.setObjId(4001L);
		assertEquals(1, amPwdPolicyService.findList(probe).size());
		passwordPolicyCache.loadAll();
		assertEquals(8, PasswordPolicyCache.PWD_MIN_LEN(4001L));
		assertTrue(PasswordPolicyCache.IS_DISABLED(4001L));
		// PWD_MAX_LEN was never saved, so it falls back to 18.
		assertEquals(18, PasswordPolicyCache.PWD_MAX_LEN(4001L));

		// Object 4002 has no rows and gets the defaults 3, false and 90; another company sees the
		// same defaults for 4001.
		assertEquals(3, PasswordPolicyCache.PWD_MIN_LEN(4002L));
		assertFalse(PasswordPolicyCache.IS_DISABLED(4002L));
		assertEquals(90, PasswordPolicyCache.PWD_VALID_DAY(4002L));
		login("T4-other");
		assertEquals(3, PasswordPolicyCache.PWD_MIN_LEN(4001L));
	}

	private static void login(String companySn) {
		CurrentAccount ca = new CurrentAccount(companySn);
		ca.setId(4L);
		ca.setLoginName("t4");
		CurrentAccount.setCurrentAccount(ca);
	}

	/**
	 * Arguments alternate name then value, e.g. map("A", "1", "B", "2") gives {A=1, B=2}; an odd
	 * count fails on the missing value.
	 */
	private static Map<String, String> map(String... nameValues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2) {
			map.put(nameValues[i], nameValues[i + 1]);
		}
		return map;
	}
}
