/*
 * Checks each single sign-on configuration service for company T11, on apps made fresh per run.
 * Each test saves a config for one app and reads back the ssoType that the save leaves on the app
 * row. It then checks what that kind keeps: OIDC key sets, SAML URLs and attribute rows, LTPA
 * entries in Redis and the config cache, form-fill updates by id, and string-keyed cache rows.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.cache.SsoConfigCache;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sso.Cache;
import com.brasarix.iam.model.sso.Formbase;
import com.brasarix.iam.model.sso.Ltpa;
import com.brasarix.iam.model.sso.Oidc;
import com.brasarix.iam.model.sso.Saml;
import com.brasarix.iam.model.sso.SamlConfig;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T11", id = 1100, loginName = "t11admin")
class SsoServiceTest {

	/** Redis outlives the in-memory database: app sns differ from run to run. */
	private static final String RUN = "T11" + Long.toString(System.currentTimeMillis() % 100000000L, 36);

	@Resource
	AppService appService;
	@Resource
	SsoOidcService ssoOidcService;
	@Resource
	SsoSamlService ssoSamlService;
	@Resource
	SsoLtpaService ssoLtpaService;
	@Resource
	SsoFormbaseService ssoFormbaseService;
	@Resource
	SsoCacheService ssoCacheService;
	@Resource
	SsoConfigCache ssoConfigCache;
	@Resource
	RedisCache redisCache;

	private App app(String kind) {
		App app = new App();
		// The sn and name are RUN plus a one-letter kind, so each test's app, and any key built
		// from its sn, differ from the other tests' and from earlier runs'.
		app.setSn(RUN + kind);
		app.setName(RUN + kind);
		assertEquals(100000001, appService.save(app).getCode());
		return app;
	}

	private int ssoType(App app) {
		// Reads ssoType from the stored app row. The tests expect 5 after OIDC, 1 after SAML, 9
		// after LTPA and 3 after form fill.
		return appService.findById(app.getId()).getSsoType();
	}

	@Test
	void oidcKeepsKeySetAndItsPublicPart() {
		App app = app("O");
		Oidc oidc = new Oidc();
		oidc.setAppId(app.getId());
		assertEquals(100000001, ssoOidcService.save(oidc).getCode());
		assertEquals(5, ssoType(app));

		Oidc saved = ssoOidcService.findById(oidc.getId());
		// jwksAll holds the full key, including the private member "d". jwks holds the public
		// part, with the same modulus "n" and the app's sn as "kid".
		JSONObject all = JSON.parseObject(saved.getJwksAll()).getJSONArray("keys").getJSONObject(0);
		JSONObject pub = JSON.parseObject(saved.getJwks()).getJSONArray("keys").getJSONObject(0);
		assertEquals(app.getSn(), pub.getString("kid"));
		assertEquals(all.getString("n"), pub.getString("n"));
		assertNotNull(all.getString("d"));
		assertNull(pub.get("d"));

		// saved again by id with keys on record: the keys stay
		Oidc again = new Oidc();
		again.setId(oidc.getId());
		again.setAppId(app.getId());
		assertEquals(100000001, ssoOidcService.save(again).getCode());
		assertEquals(saved.getJwksAll(), ssoOidcService.findById(oidc.getId()).getJwksAll());
	}

	private SamlConfig attr(String key, String value) {
		SamlConfig row = new SamlConfig();
		row.setResponseKey(key);
		row.setResponseValue(value);
		return row;
	}

	@Test
	void samlUrlsFromIssuerAndAttributeRowsReplacedByEdit() {
		App app = app("S");
		Saml saml = new Saml();
		saml.setAppId(app.getId());
		saml.setIdpIssuer("https://idp.t11");
		assertEquals(100000001, ssoSamlService.save(saml).getCode());
		assertEquals(1, ssoType(app));
		Saml saved = ssoSamlService.findById(saml.getId());
		// Both URLs are built as the issuer, then "/sso/saml/", then the app sn, then "/login" or
		// "/logout".
		assertEquals("https://idp.t11/sso/saml/" + app.getSn() + "/login", saved.getLoginUrl());
		assertEquals("https://idp.t11/sso/saml/" + app.getSn() + "/logout", saved.getLogoutUrl());

		// rows with an empty key or value are not kept
		saved.setSamlConfigList(Arrays.asList(attr("mail", "user.email"), attr("", "x")));
		assertEquals(100000001, ssoSamlService.edit(saved).getCode());
		assertEquals(1, ssoSamlService.findById(saml.getId()).getSamlConfigList().size());

		saved.setSamlConfigList(Arrays.asList(attr("uid", "user.sn"), attr("cn", "user.name")));
		// This edit replaces the rows: the earlier "mail" row is gone, and the two new rows come
		// back in the order given.
		ssoSamlService.edit(saved);
		List<SamlConfig> rows = ssoSamlService.findById(saml.getId()).getSamlConfigList();
		assertEquals(2, rows.size());
		assertEquals("uid", rows.get(0).getResponseKey());
		// The config cache, read by app sn, returns the login URL saved above.
		assertEquals(saved.getLoginUrl(), ssoConfigCache.getSamlConfig(app.getSn()).getLoginUrl());
	}

	@Test
	void ltpaCachedUnderAppSnUntilRemoved() {
		App app = app("L");
		Ltpa ltpa = new Ltpa();
		ltpa.setAppId(app.getId());
		assertEquals(100000001, ssoLtpaService.save(ltpa).getCode());
		assertEquals(9, ssoType(app));
		// The LTPA config is kept in Redis under this key, which is built from the app sn.
		String key = "SSO:CONFIG:LTPA:" + app.getSn();
		assertEquals(app.getId(), ((Ltpa) redisCache.getCacheObject(key)).getAppId());

		// Removal deletes the Redis entry, and the config cache then returns null for that sn.
		assertEquals(100000001, ssoLtpaService.removeByIds(new Long[] {ltpa.getId()}).getCode());
		assertNull(redisCache.getCacheObject(key));
		assertNull(ssoConfigCache.getLtpaConfig(app.getSn()));
	}

	@Test
	void formFillMarksAppAndUpdatesOnlyAKnownId() {
		App app = app("F");
		Formbase form = new Formbase();
		form.setAppId(app.getId());
		assertEquals(100000001, ssoFormbaseService.save(form).getCode());
		assertEquals(3, ssoType(app));
		assertEquals(app.getId(), ssoFormbaseService.findById(form.getId()).getAppId());

		Formbase unknown = new Formbase();
		unknown.setId(-11L);
		unknown.setAppId(app.getId());
		// The id -11 matches no row, and the save is refused with 100000005.
		assertEquals(100000005, ssoFormbaseService.save(unknown).getCode());
	}

	@Test
	void ssoCacheByStringId() {
		Cache cache = new Cache();
		// The id is a string from getSeqId and is set before the save. findList, findPage and
		// removeByIds below all key on that string.
		cache.setId(ssoCacheService.getSeqId());
		cache.setContent("a");
		assertEquals(100000001, ssoCacheService.save(cache).getCode());
		Cache change = new Cache();
		change.setId(cache.getId());
		change.setContent("b");
		assertEquals(100000001, ssoCacheService.edit(change).getCode());
		assertEquals("b", ssoCacheService.findById(cache.getId()).getContent());

		Cache probe = new Cache();
		probe.setId(cache.getId());
		assertEquals(1, ssoCacheService.findList(probe).size());
		assertEquals(1, ssoCacheService.findPage(probe, 1, 10).getDataList().size());
		ssoCacheService.removeByIds(new String[] {cache.getId()});
		assertNull(ssoCacheService.findById(cache.getId()));
	}
}
