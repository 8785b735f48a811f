/*
 * Integration tests for the company-scoped caches, all run as account t4 of company T4. Each test
 * first stores rows through the services. It then deletes the matching Redis keys or calls
 * loadAll, which shows whether a value comes from Redis, from memory, or from the database on a
 * miss. Static fields that the tests change are put back afterwards.
 */
package com.brasarix.iam.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.model.am.AuthReaml;
import com.brasarix.iam.model.am.FindModule;
import com.brasarix.iam.model.am.LoginModule;
import com.brasarix.iam.model.im.AccountUser;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.model.sso.Cas;
import com.brasarix.iam.model.sso.Ltpa;
import com.brasarix.iam.model.sso.Oauth;
import com.brasarix.iam.model.sso.Oidc;
import com.brasarix.iam.model.sso.Saml;
import com.brasarix.iam.model.sys.Company;
import com.brasarix.iam.service.AccountService;
import com.brasarix.iam.service.AmAuthReamlService;
import com.brasarix.iam.service.AmFindModuleService;
import com.brasarix.iam.service.AmLoginModuleService;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.ImageService;
import com.brasarix.iam.service.SsoCasService;
import com.brasarix.iam.service.SsoLtpaService;
import com.brasarix.iam.service.SsoOauthService;
import com.brasarix.iam.service.SsoOidcService;
import com.brasarix.iam.service.SsoSamlService;
import com.brasarix.iam.service.SysCompanyService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

@IamTest
@LoggedIn(company = "T4", id = 4, loginName = "t4")
class CompanyCachesTest {

	@Resource
	RedisCache redisCache;
	@Resource
	CompanyCache companyCache;
	@Resource
	SysCompanyService sysCompanyService;
	@Resource
	ImageCache imageCache;
	@Resource
	ImageService imageService;
	@Resource
	SessionJoinCache sessionJoinCache;
	@Resource
	AccountUserCache accountUserCache;
	@Resource
	AccountService accountService;
	@Resource
	AuthReamCache authReamCache;
	@Resource
	AmAuthReamlService amAuthReamlService;
	@Resource
	AmLoginModuleService amLoginModuleService;
	@Resource
	AmFindModuleService amFindModuleService;
	@Resource
	SsoConfigCache ssoConfigCache;
	@Resource
	CasCache casCache;
	@Resource
	AppService appService;
	@Resource
	SsoOauthService ssoOauthService;
	@Resource
	SsoOidcService ssoOidcService;
	@Resource
	SsoCasService ssoCasService;
	@Resource
	SsoSamlService ssoSamlService;
	@Resource
	SsoLtpaService ssoLtpaService;

	@Test
	void companyByHostFromRedisElseDatabase() {
		Company company = new Company();
		company.setSn("T4");
		company.setCompanyHost("t4.example");
		sysCompanyService.save(company);
		// With the Redis key gone, this first lookup has to fall back to the database row.
		redisCache.deleteObject("company:cache:t4.example");
		assertEquals("T4", companyCache.getCompanySn("t4.example"));

		redisCache.deleteObject("company:cache:t4.example");
		// loadAll writes the host entry back to Redis. The lookup after the row is deleted still
		// returns T4, and once the key is deleted again it returns null, which shows the value
		// came from Redis.
		companyCache.loadAll();
		sysCompanyService.removeByIds(new Long[] { company.getId() });
		assertEquals("T4", companyCache.getCompanySn("t4.example"));
		redisCache.deleteObject("company:cache:t4.example");
		assertNull(companyCache.getCompanySn("t4.example"));
	}

	@Test
	void imagesWrittenToTheFolderAndStreamedByOid() throws Exception {
		Path dir = Files.createTempDirectory("t4-images");
		// The image folder is a static field shared by every test, so the old value is saved here
		// and restored in finally.
		String folder = SysConfigCache.SYS_APP_IMAGE_CACHE_URL;
		SysConfigCache.SYS_APP_IMAGE_CACHE_URL = dir.toString();
		try {
			imageService.save(image(4000001L, new byte[] { 4, 1 }));
			// loadAll writes each image to the folder as a file named by its oid, e.g. 4000001.
			imageCache.loadAll();
			assertArrayEquals(new byte[] { 4, 1 }, Files.readAllBytes(dir.resolve("4000001")));
			assertArrayEquals(new byte[] { 4, 1 }, read(4000001L));

			// stored after the load: read from the database on the first miss
			imageService.save(image(4000002L, new byte[] { 4, 2 }));
			assertArrayEquals(new byte[] { 4, 2 }, read(4000002L));

			// An unknown oid streams a default image. Bytes 1 to 3 of a PNG file read "PNG", and
			// default.png appears in the folder.
			byte[] none = read(4000003L);
			assertEquals("PNG", new String(none, 1, 3, "ISO-8859-1"));
			assertTrue(new File(dir.toFile(), "default.png").isFile());
		} finally {
			SysConfigCache.SYS_APP_IMAGE_CACHE_URL = folder;
			// The files are deleted first because File.delete does not remove a directory that
			// still has entries.
			for (File file : dir.toFile().listFiles()) {
				file.delete();
			}
			dir.toFile().delete();
		}
	}

	@Test
	void sessionJoinsDroppedAfterFiveMinutes() {
		// update stores the new session as the key and the old session as the value, so a lookup
		// of t4-new gives back t4-old.
		SessionJoinCache.update("t4-old", "t4-new");
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) ReflectionTestUtils.getField(SessionJoinCache.class, "map");
		// A value is stored as "session_millis". This entry is stamped five minutes and one second
		// ago, and getSession strips the suffix until loadAll drops the entry.
		map.put("t4-stale", "t4-older_" + (System.currentTimeMillis() - 5 * 60 * 1000 - 1000));
		assertEquals("t4-older", SessionJoinCache.getSession("t4-stale"));
		sessionJoinCache.loadAll();
		assertEquals("t4-old", SessionJoinCache.getSession("t4-new"));
		assertNull(SessionJoinCache.getSession("t4-stale"));
	}

	@Test
	void accountUserLinksRemovedOnceTheirTimeHasPassed() {
		// One link expired a minute ago and one is valid for an hour, so after loadAll only user
		// 4102 is left on account 4100.
		accountService.saveAccountUser(link(4101L, System.currentTimeMillis() - 60000));
		accountService.saveAccountUser(link(4102L, System.currentTimeMillis() + 3600000));
		accountUserCache.loadAll();
		AccountUser probe = new AccountUser();
		probe.setAcctId(4100L);
		List<?> left = accountService.findAccountUserList(probe, 1, 10).getDataList();
		assertEquals(1, left.size());
		assertEquals(Long.valueOf(4102L), ((AccountUser) left.get(0)).getUserId());
	}

	@Test
	void reloadThreadsOutliveAFailedLoad() throws InterruptedException {
		CountDownLatch loads = new CountDownLatch(2);
		// BaseCache and SysCache are Threads, so a loadAll that throws can be tested in real
		// reload threads.
		Thread[] caches = { new BaseCache() {
			@Override
			public void loadAll() {
				loads.countDown();
				throw new IllegalStateException("t4 database unreachable");
			}
		}, new SysCache() {
			@Override
			public void loadAll() {
				loads.countDown();
				throw new IllegalStateException("t4 database unreachable");
			}
		} };
		for (Thread cache : caches) {
			// Daemon threads keep these never-ending loops from holding the test JVM open.
			cache.setDaemon(true);
			cache.start();
		}
		// The latch shows that both threads ran loadAll at least once.
		assertTrue(loads.await(5, TimeUnit.SECONDS));
		for (Thread cache : caches) {
			// After the exception, join times out and the thread is still alive, so the reload
			// loop survives a failed load.
			cache.join(500);
			assertTrue(cache.isAlive());
		}
	}

	@Test
	void realmModulesBySn() {
		LoginModule first = loginModule("t4-pwd");
		LoginModule second = loginModule("t4-sms");
		FindModule find = new FindModule();
		find.setSn("t4-find");
		amFindModuleService.save(find);
		AuthReaml realm = new AuthReaml();
		realm.setSn("T4R");
		realm.setFindId(find.getId());
		// loginId points at t4-sms and loginId1 at t4-pwd; the list order follows those two
		// fields, so t4-sms comes first.
		realm.setLoginId(second.getId());
		realm.setLoginId1(first.getId());
		amAuthReamlService.save(realm);
		authReamCache.loadAll();
		List<LoginModule> logins = authReamCache.findListLoginModuleByReamlSn("T4R");
		assertEquals(2, logins.size());
		assertEquals("t4-sms", logins.get(0).getSn());
		assertEquals("t4-find", authReamCache.findListFindModuleByReamlSn("T4R").get(0).getSn());
		// An unknown realm sn gives an empty list, not null.
		assertTrue(authReamCache.findListLoginModuleByReamlSn("T4-none").isEmpty());
	}

	@Test
	void ssoConfigsByAppSnReloadedOnAMiss() {
		Oauth oauth = new Oauth();
		oauth.setAppId(app("T4-OAUTH").getId());
		ssoOauthService.save(oauth);
		Oidc oidc = new Oidc();
		oidc.setAppId(app("T4-OIDC").getId());
		ssoOidcService.save(oidc);
		Cas cas = new Cas();
		cas.setAppId(app("T4-CAS").getId());
		cas.setRegularReg("^https://t4\\.example/.*");
		ssoCasService.save(cas);
		// a pattern that does not compile is left out and spoils no other match
		Cas typo = new Cas();
		typo.setAppId(app("T4-CAS-TYPO").getId());
		typo.setRegularReg("*.t4.example");
		ssoCasService.save(typo);
		Saml saml = new Saml();
		saml.setAppId(app("T4-SAML").getId());
		saml.setIdpIssuer("https://t4.example");
		ssoSamlService.save(saml);
		Ltpa ltpa = new Ltpa();
		ltpa.setAppId(app("T4-LTPA").getId());
		ssoLtpaService.save(ltpa);
		// Redis keys take the form "SSO:CONFIG:<TYPE>:<app sn>". Deleting them forces each lookup
		// below to read the database.
		for (String key : new String[] { "OAUTH:T4-OAUTH", "OIDC:T4-OIDC", "CAS:T4-CAS", "SAML:T4-SAML", "LTPA:T4-LTPA" }) {
			redisCache.deleteObject("SSO:CONFIG:" + key);
		}
		redisCache.deleteObject("APP:CONFIG:T4-CAS");

		assertEquals(oauth.getId(), ssoConfigCache.getOauthConfig("T4-OAUTH").getId());
		assertEquals(oidc.getId(), ssoConfigCache.getOidcConfig("T4-OIDC").getId());
		assertEquals(cas.getId(), ssoConfigCache.getCasConfig("T4-CAS").getId());
		assertEquals(saml.getId(), ssoConfigCache.getSamlConfig("T4-SAML").getId());
		assertEquals(ltpa.getId(), ssoConfigCache.getLtpaConfig("T4-LTPA").getId());
		assertEquals(Integer.valueOf(6), ssoConfigCache.getApp("T4-CAS").getSsoType());
		// Looking up an app under a protocol it has no config for gives null.
		assertNull(ssoConfigCache.getOauthConfig("T4-CAS"));

		casCache.loadAll();
		// casCache matches a service URL against each compiled regularReg; a URL that no pattern
		// covers gives null.
		assertEquals(cas.getId(), casCache.getCas("https://t4.example/app").getId());
		assertNull(casCache.getCas("https://t4-other.example/app"));
	}

	/**
	 * Streams the image for an oid into memory so its bytes can be compared.
	 */
	private byte[] read(Long oid) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		imageCache.readAppImage(out, oid);
		return out.toByteArray();
	}

	private static Image image(Long oid, byte[] content) {
		Image image = new Image();
		image.setOid(oid);
		image.setContentByte(content);
		image.setContentType("image/png");
		return image;
	}

	/**
	 * Every link goes to account 4100, so the reload test can list them together.
	 */
	private static AccountUser link(Long userId, long validTime) {
		AccountUser link = new AccountUser();
		link.setAcctId(4100L);
		link.setUserId(userId);
		link.setValidTime(new Date(validTime));
		return link;
	}

	private LoginModule loginModule(String sn) {
		LoginModule module = new LoginModule();
		module.setSn(sn);
		amLoginModuleService.save(module);
		return module;
	}

	/**
	 * The sn also serves as the name; the saved App gets its generated id for the SSO rows to
	 * reference.
	 */
	private App app(String sn) {
		App app = new App();
		app.setSn(sn);
		app.setName(sn);
		appService.save(app);
		return app;
	}
}
