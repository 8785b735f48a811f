package com.brasarix.iam.data.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cache.CacheSender;
import com.brasarix.iam.cache.PasswordPolicyCache;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cache.memery.CacheProcess;
import com.brasarix.iam.cache.memery.UDPCacheListener;
import com.brasarix.iam.cache.redis.SSOAccount;
import com.brasarix.iam.cache.redis.SSOAccountCache;
import com.brasarix.iam.model.am.PwdPolicy;
import com.brasarix.iam.model.sys.Config;
import com.brasarix.iam.service.AmPwdPolicyService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

/**
 * Messages go out through the cacheSender bean to the multicast group and come back to the
 * UDPCacheListener that ProcessMain started in this JVM.
 */
@ProcessTest
class UDPCacheTest {

	@Resource
	ApplicationContext context;
	@Resource
	CacheSender cacheSender;
	@Resource
	AmPwdPolicyService amPwdPolicyService;

	@BeforeEach
	void start() {
		// Started before each test so the listener thread is running.
		ProcessTest.Started.started(context);
		CurrentAccount ca = new CurrentAccount("T4");
		ca.setId(4L);
		ca.setLoginName("t4");
		CurrentAccount.setCurrentAccount(ca);
	}

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}

	@Test
	void ssoAccountSetAndClearedOnTheListeningSide() throws InterruptedException {
		// as AccountServiceImpl.sendCache wraps an account of the portal app
		SSOAccount account = new SSOAccount();
		account.setDomain("T4");
		account.setLoginName("t4udp");
		account.setMobile("t4udp-mobile");
		account.setEmail("t4udp@t4.example");
		account.setUserId(4L);
		// Cleared first so an entry from an earlier run can't satisfy the wait.
		SSOAccountCache.del(account);

		// The account is also found by its mobile, not only by its login name.
		assertTrue(sendUntil(account, () -> SSOAccountCache.getAccount("T4", "t4udp-mobile") != null));
		assertEquals(Long.valueOf(4L), SSOAccountCache.getAccount("T4", "t4udp").getUserId());
		// The same account with clear set removes the entry.
		account.setClear(true);
		assertTrue(sendUntil(account, () -> SSOAccountCache.getAccount("T4", "t4udp") == null));
	}

	@Test
	void settingsSetPoliciesReloadOtherTypesGoToTheirCacheProcess() throws InterruptedException {
		// a value that every listener already holds by default, so other test runs on the group keep theirs
		SysConfigCache.SYS_REDIS_MAX_TOTAL = 49;
		Config config = new Config();
		config.setName("SYS_REDIS_MAX_TOTAL");
		config.setValue("50");
		assertTrue(sendUntil(config, () -> SysConfigCache.SYS_REDIS_MAX_TOTAL == 50));

		// Stores the policy for object 4005. The PwdPolicy message then makes listeners reload it.
		amPwdPolicyService.saveAndEdit(4005L, Collections.singletonMap("PWD_MIN_LEN", "7"));
		assertTrue(sendUntil(new PwdPolicy(), () -> PasswordPolicyCache.PWD_MIN_LEN(4005L) == 7));

		// Copy-on-write because the listener thread adds while the test reads.
		final List<Object> received = new CopyOnWriteArrayList<Object>();
		CacheProcess process = new CacheProcess() {
			@Override
			public void load(Object message) {
				received.add(message);
			}
		};
		// Both String and ArrayList messages go to this process.
		listener().register(String.class, process);
		listener().register(ArrayList.class, process);
		assertTrue(sendUntil("T4-message", () -> received.contains("T4-message")));

		// a list that carries a class no cluster message holds is refused as a whole
		cacheSender.sendMsg(new ArrayList<Object>(Arrays.asList("T4-list", new File("t4"))));
		// Waits for a message sent after the list, so the list has had time to arrive before the
		// check.
		assertTrue(sendUntil("T4-after", () -> received.contains("T4-after")));
		assertFalse(received.stream().anyMatch(message -> message instanceof List));
	}

	/**
	 * Looks among live threads. Fails when no listener was started in this JVM.
	 */
	private static UDPCacheListener listener() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof UDPCacheListener) {
				return (UDPCacheListener) thread;
			}
		}
		throw new IllegalStateException("no UDPCacheListener running");
	}

	/** Sends (again every half second, the listener may still be joining the group) until the effect shows, 5 s at most. */
	private boolean sendUntil(Object message, BooleanSupplier effect) throws InterruptedException {
		// 50 steps of 100 ms give 5 s. Sends happen at steps 0, 5, …, 45, so 10 sends in all.
		for (int i = 0; i < 50; i++) {
			if (i % 5 == 0) {
				cacheSender.sendMsg(message);
			}
			Thread.sleep(100);
			if (effect.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}
}
