/*
 * Drives SysCompanyService through opening a tenant and copying a template app into it, then
 * checks the results through service lookups and direct SQL on JdbcTemplate. Tests log in through
 * CurrentAccount's static current account, and logout clears it after each test so that one test's
 * company does not carry into the next. open saves a company and runs openIAM while logged in as
 * that company. The tests then verify the admin account, its superadmin role, its bound org, the
 * auth realm and the portal app's OAuth settings. Template records are saved with no company
 * logged in and with company sn 100001 set on each.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.security.Md5;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppType;
import com.brasarix.iam.model.sso.Oauth;
import com.brasarix.iam.model.sync.Config;
import com.brasarix.iam.model.sys.Acct;
import com.brasarix.iam.model.sys.Company;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Tenants: a company is added and opened (console menu, admin, org, realm, portal app), then an app of the
 * template company 100001 is copied into it.
 */
@IamTest
class SysCompanyServiceTest {

	@Resource
	SysCompanyService sysCompanyService;
	@Resource
	SysAcctService sysAcctService;
	@Resource
	AppTypeService appTypeService;
	@Resource
	AppService appService;
	@Resource
	SsoOauthService ssoOauthService;
	@Resource
	SyncConfigService syncConfigService;
	@Resource
	JdbcTemplate jdbcTemplate;
	@Resource
	SysConfigCache sysConfigCache;

	/** The caller of openIAM works in the company being opened; openApp is run from the platform (no company). */
	static void login(String companySn) {
		// Each call replaces whatever current account was set before, so switching companies needs
		// no logout in between.
		CurrentAccount ca = new CurrentAccount(companySn);
		ca.setLoginName("t12");
		CurrentAccount.setCurrentAccount(ca);
	}

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}

	/**
	 * Asserts that save and openIAM each return 100000001 before returning the company, so a
	 * failed open stops the test here rather than in later lookups.
	 */
	static Company open(SysCompanyService service, String sn) {
		login(sn);
		Company company = new Company();
		company.setSn(sn);
		company.setCompanyName(sn + " Co");
		assertEquals(100000001, service.save(company).getCode());
		assertEquals(100000001, service.openIAM(company).getCode());
		return company;
	}

	/**
	 * Runs a query that returns a single number and reads it as a Long; queryForObject throws when
	 * the query yields no row.
	 */
	private Long id(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, Long.class, args);
	}

	@Test
	void openIamThenOpenApp() throws Exception {
		open(sysCompanyService, "T12");
		Acct probe = new Acct();
		probe.setLoginName("admin");
		// Looks up, by login name, the admin account that openIAM created.
		Acct admin = sysAcctService.findByObject(probe);
		// The expected password matches the value that adminPasswordFromTheSetting restores into
		// the config cache.
		assertEquals(Md5.encode("Password@123".getBytes("UTF-8")), admin.getLoginPwd());
		assertEquals("superadmin", sysAcctService.findSysRoles(admin.getId()).get(0).getSn());
		assertEquals(4, sysAcctService.findSysFuncs(admin.getId()).size());
		// The admin's bound org must be of org type 1001 and carry the company sn as its own sn.
		Long org = id("select ORG_ID from SYS_ACCT_IM_ORG where ACCT_ID = ?", admin.getId());
		assertEquals("T12", jdbcTemplate.queryForObject("select o.SN from IM_ORG o join IM_ORG_TYPE t on t.ID = o.ORG_TYPE_ID"
				+ " where o.ID = ? and t.SN = '1001'", String.class, org));
		// Exactly one realm of T12 joins login module 1001 and find module 1001.
		assertEquals(1L, id("select count(*) from AM_AUTH_REAML r join AM_REAML_LOGIN rl on rl.REAML_ID = r.ID"
				+ " join AM_LOGIN_MODULE l on l.ID = rl.LOGIN_ID join AM_FIND_MODULE f on f.ID = r.FIND_ID"
				+ " where r.COMPANY_SN = 'T12' and l.SN = '1001' and f.SN = '1001'"));
		// The portal app is found by sn APP001; its OAuth default URL and its ssoType of 2 are
		// checked next.
		App portal = new App();
		portal.setSn("APP001");
		portal = appService.findByObject(portal);
		Oauth oauth = new Oauth();
		oauth.setAppId(portal.getId());
		assertEquals("/portal", ssoOauthService.findByObject(oauth).getDefaultUrl());
		assertEquals(2, portal.getSsoType().intValue());

		// a template app of company 100001 with its type, OAuth config and sync config, copied into T12
		login(null);
		AppType type = new AppType();
		type.setSn("T12TYPE");
		type.setName("T12 type");
		type.setCompanySn("100001");
		appTypeService.save(type);
		App app = new App();
		app.setSn("T12APP");
		app.setName("T12 app");
		app.setAppTypeId(type.getId());
		app.setCompanySn("100001");
		appService.save(app);
		Oauth tplOauth = new Oauth();
		tplOauth.setAppId(app.getId());
		tplOauth.setSecretKey("t12-secret");
		tplOauth.setCompanySn("100001");
		ssoOauthService.save(tplOauth);
		Config sync = new Config();
		sync.setSn("T12SYNC");
		sync.setAppId(app.getId());
		sync.setCompanySn("100001");
		syncConfigService.save(sync);

		// openApp copies T12APP into T12 with the given URL, which shows up below as the copy's
		// OAuth default URL.
		assertEquals(100000001, sysCompanyService.openApp("T12", app.getId(), "http://t12.app/").getCode());
		// Logs back in as T12 before looking up the copy by the template's sn.
		login("T12");
		App copy = new App();
		copy.setSn("T12APP");
		copy = appService.findByObject(copy);
		// The copy points at an app type with the template's sn; the secret key and the sync
		// config sn carry over as well.
		assertEquals("T12TYPE", appTypeService.findById(copy.getAppTypeId()).getSn());
		Oauth copyOauth = new Oauth();
		copyOauth.setAppId(copy.getId());
		copyOauth = ssoOauthService.findByObject(copyOauth);
		assertEquals("t12-secret", copyOauth.getSecretKey());
		assertEquals("http://t12.app/", copyOauth.getDefaultUrl());
		Config copySync = new Config();
		copySync.setAppId(copy.getId());
		assertEquals("T12SYNC", syncConfigService.findByObject(copySync).getSn());
		Acct bound = new Acct();
		bound.setAppId(copy.getId());
		List<Map> rows = sysAcctService.findAcctByAppId(bound, 1, 10).getDataList();
		// The T12 admin must be bound to the copied app, shown by ischeack true on the row with
		// its ID.
		assertTrue(rows.stream().anyMatch(r -> admin.getId().equals(r.get("ID")) && Boolean.TRUE.equals(r.get("ischeack"))));
	}

	@Test
	void adminPasswordFromTheSetting() throws Exception {
		// Fully qualified because the sync Config is already imported under the same simple name.
		com.brasarix.iam.model.sys.Config setting = new com.brasarix.iam.model.sys.Config();
		setting.setName("DEFAULT_ADMIN_PASSWORD");
		setting.setValue("T12p@ss");
		// Loads the override into the cache before open, so openIAM creates the admin with this
		// password.
		sysConfigCache.load(setting);
		try {
			open(sysCompanyService, "T12P");
			Acct probe = new Acct();
			probe.setLoginName("admin");
			assertEquals(Md5.encode("T12p@ss".getBytes("UTF-8")), sysAcctService.findByObject(probe).getLoginPwd());
		} finally {
			setting.setValue("Password@123");
			sysConfigCache.load(setting);
		}
	}

	@Test
	void openRefusals() {
		Company unknown = new Company();
		unknown.setSn("T12-none");
		// Refusals are told apart by code: an unsaved company and an unknown app id return the
		// same code, while a second openIAM on a company that is already open returns a different
		// one.
		assertEquals(100000005, sysCompanyService.openIAM(unknown).getCode());
		Company opened = open(sysCompanyService, "T12R");
		assertEquals(100000003, sysCompanyService.openIAM(opened).getCode());
		assertEquals(100000005, sysCompanyService.openApp("T12R", -1L, "/").getCode());
	}
}
