/*
 * Checks the app service under tenant T9 with account 9001. Saving an app links it to the current
 * account, writes five default field rows and stores its image. Editing enforces sn rules, and
 * removal also deletes the app's rows in five link tables. saveModelConfig turns a flow of states
 * and paths into the app's functions. Further tests cover the list orders, the view filter and
 * binding through organisations, and check that an app type's sn is unique and that a type in use
 * cannot be removed.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.AppType;
import com.brasarix.iam.model.im.Image;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T9", id = 9001, loginName = "t9admin")
class AppServiceTest {

	@Resource
	AppService appService;
	@Resource
	AppTypeService appTypeService;
	@Resource
	AppFuncService appFuncService;
	@Resource
	JdbcService jdbcService;

	static App app(String sn) {
		App app = new App();
		app.setSn(sn);
		app.setName(sn);
		return app;
	}

	int count(String sql, Object... args) {
		return jdbcService.findList(sql, args).size();
	}

	@Test
	void saveEditFindAndRemoveWithItsLinks() {
		App app = app("t9app");
		Image image = new Image();
		image.setContentByte(new byte[] { 1, 2 });
		image.setContentType("image/png");
		app.setImage(image);
		assertEquals(100000001, appService.save(app).getCode());
		assertEquals(100000003, appService.save(app("t9app")).getCode());
		Long id = app.getId();
		// Account 9001 is the logged-in id, so saving links the new app to the current account.
		assertEquals(1, count("SELECT * FROM SYS_ACCT_APP WHERE ACCT_ID = 9001 AND APP_ID = ?", id));
		assertEquals("[{NAME=LOGIN_NAME}, {NAME=LOGIN_PWD}, {NAME=USER_SN}, {NAME=STATUS}, {NAME=ACCT_TYPE}]",
				jdbcService.findList("SELECT NAME FROM SYS_FIELD WHERE OBJ_ID = ? ORDER BY SORT_NUM", id).toString());

		assertArrayEquals(new byte[] { 1, 2 }, appService.findById(id).getImage().getContent());

		App edit = app("t9other");
		edit.setId(id);
		// Changing the sn to t9other is refused with 100000002, while T9APP, which differs from
		// the saved t9app only in case, is accepted.
		assertEquals(100000002, appService.edit(edit).getCode());
		edit.setSn("T9APP");
		edit.setName("renamed");
		assertEquals(100000001, appService.edit(edit).getCode());
		assertEquals("renamed", appService.findById(id).getName());

		// These links are inserted directly so that the removal below must clear them from every
		// table listed afterwards.
		jdbcService.executeSql("INSERT INTO IM_ORG_APP (ORG_ID, APP_ID) VALUES (9002, ?)", id);
		jdbcService.executeSql("INSERT INTO IM_POSITION_APP (ID, POSITION_ID, APP_ID) VALUES (9003, 9004, ?)", id);
		jdbcService.executeSql("INSERT INTO IM_ACCOUNT (ID, APP_ID, LOGIN_NAME, COMPANY_SN) VALUES (9005, ?, 't9acct', 'T9')", id);
		AppFunc func = new AppFunc();
		func.setAppId(id);
		func.setParentId(id);
		func.setSn("t9f");
		appFuncService.save(func);

		assertEquals(100000001, appService.removeByIds(new Long[] { id }).getCode());
		assertNull(appService.findById(id));
		for (String table : new String[] { "IM_ORG_APP", "IM_POSITION_APP", "IM_ACCOUNT", "SYS_ACCT_APP", "IM_APP_FUNC" }) {
			assertEquals(0, count("SELECT * FROM " + table + " WHERE APP_ID = ?", id), table);
		}
	}

	@Test
	void modelConfigBecomesTheAppFunctions() {
		App app = app("t9model");
		appService.save(app);
		Long id = app.getId();
		// Only the head of the config is built here: u is a user state, and a and b are function
		// states with an sn and text. Each call appends its own paths section.
		String states = "{'states':{'u':{'type':'user'},'a':{'type':'func','props':{'sn':{'value':'t9a'},'text':{'value':'A'}}},"
				+ "'b':{'type':'func','props':{'sn':{'value':'t9b'},'text':{'value':'B'}}}";
		assertEquals(100000001, appService.saveModelConfig(id, states + "},'paths':{'p':{'from':'u','to':'a'}}}").getCode());
		// Rows are ordered by sn. The function that the user path reaches (t9a) gets status 1 and
		// auth type 2, and the other gets status 2 and auth type 4.
		assertEquals("[{STATUS=1, AUTH_TYPE=2}, {STATUS=2, AUTH_TYPE=4}]", funcs(id));

		AppFunc a = new AppFunc();
		a.setAppId(id);
		a.setSn("t9a");
		a = appFuncService.findList(a).get(0);
		a.setExtraAttrs(Collections.singletonMap("url", "/a"));
		appFuncService.edit(a);
		assertEquals(100000001, appService.saveModelConfig(id, states + "},'paths':{'p':{'from':'u','to':'b'}}}").getCode());
		// With the path now going to b, the two values swap, yet a keeps its URL attribute, so the
		// functions are updated rather than recreated.
		assertEquals("[{STATUS=2, AUTH_TYPE=2}, {STATUS=1, AUTH_TYPE=4}]", funcs(id));
		assertEquals("/a", appFuncService.findById(a.getId()).getExtraAttrs().get("URL"));
		// The config text is stored as given.
		assertEquals(states + "},'paths':{'p':{'from':'u','to':'b'}}}", appService.findById(id).getModelConfig());

		// A config with no user state, or with two user states, is refused with code 2.
		assertEquals(2, appService.saveModelConfig(id, "{'states':{'a':{'type':'func'}},'paths':{}}").getCode());
		assertEquals(2, appService.saveModelConfig(id, "{'states':{'u':{'type':'user'},'v':{'type':'user'}},'paths':{}}").getCode());
	}

	String funcs(Long appId) {
		return jdbcService.findList("SELECT STATUS, AUTH_TYPE FROM IM_APP_FUNC WHERE APP_ID = ? ORDER BY SN", appId).toString();
	}

	@Test
	void listsByClicksSnOrgBindingAndView() {
		App a = app("t9l1");
		a.setSortNum(2);
		a.setIsView(1);
		App b = app("t9l2");
		b.setSortNum(1);
		b.setIsView(2);
		appService.save(a);
		appService.save(b);
		// App a gets two click rows and b gets one, which sets the click order checked below.
		jdbcService.executeSql("INSERT INTO SSO_LOG (ID, APP_ID) VALUES (9011, ?), (9012, ?)", a.getId(), a.getId());
		jdbcService.executeSql("INSERT INTO SSO_LOG (ID, APP_ID) VALUES (9013, ?)", b.getId());

		assertEquals("t9l1,t9l2", sns(appService.findListByClickNumSort(new App())));
		assertEquals("t9l2,t9l1", sns(appService.findListOrderBySn(new App())));
		// Only a, the app with isView 1, comes back from findAppList.
		assertEquals("t9l1", sns(appService.findAppList(new App())));

		// Org 9022 lies under 9021, which account 9001 holds, while 9023 is a separate root. App a
		// is bound to 9022 and b to 9023, so only a is returned, through the descendant org.
		jdbcService.executeSql("INSERT INTO IM_ORG (ID, ID_PATH, COMPANY_SN) VALUES (9021, '/', 'T9'), (9022, '/9021/', 'T9'), (9023, '/', 'T9')");
		jdbcService.executeSql("INSERT INTO SYS_ACCT_IM_ORG (ACCT_ID, ORG_ID) VALUES (9001, 9021)");
		jdbcService.executeSql("INSERT INTO IM_ORG_APP (ORG_ID, APP_ID) VALUES (9022, ?), (9023, ?)", a.getId(), b.getId());
		PageList<App> bound = appService.findOrgBinAppPage(new App(), 1, 10);
		assertEquals(1, bound.getTotalcount().intValue());
		assertEquals(a.getId(), bound.getDataList().get(0).getId());
	}

	static String sns(List<App> apps) {
		// Only this test's apps are kept, since the tables may hold other rows.
		return apps.stream().map(App::getSn).filter(sn -> sn.startsWith("t9l")).collect(Collectors.joining(","));
	}

	@Test
	void appTypeSnIsUniqueAndATypeInUseStays() {
		AppType type = new AppType();
		type.setSn("t9type");
		assertEquals(100000001, appTypeService.save(type).getCode());
		AppType twin = new AppType();
		twin.setSn("t9type");
		assertEquals(100000003, appTypeService.save(twin).getCode());

		App app = app("t9typed");
		app.setAppTypeId(type.getId());
		appService.save(app);
		// A type still set on an app is refused removal with 100000003, and it can be removed once
		// that app is gone.
		assertEquals(100000003, appTypeService.removeByIds(new Long[] { type.getId() }).getCode());
		appService.removeByIds(new Long[] { app.getId() });
		assertEquals(100000001, appTypeService.removeByIds(new Long[] { type.getId() }).getCode());
		assertNull(appTypeService.findById(type.getId()));
	}
}
