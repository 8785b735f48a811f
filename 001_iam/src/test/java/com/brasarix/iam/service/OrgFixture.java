/*
 * Builds org trees, users and apps for company T8 through the real services, asserting the code of
 * each save, and lets subclasses change the current account mid-test. root saves an org type and
 * fetches the root org that saving the type produced. org and user hang new rows under an existing
 * org, and app makes a plain app.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgType;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserType;

import java.util.Map;

import javax.annotation.Resource;

/**
 * Orgs, users and apps made through the services, for company T8 and its admin account.
 */
@LoggedIn(company = "T8", id = OrgFixture.ADMIN, loginName = "t8admin")
abstract class OrgFixture {

	/**
	 * Used both by the class annotation and by tests that log back in as the admin after switching
	 * accounts.
	 */
	static final long ADMIN = 880008L;

	@Resource
	OrgService orgService;
	@Resource
	OrgTypeService orgTypeService;
	@Resource
	UserTypeService userTypeService;
	@Resource
	UserService userService;
	@Resource
	AppService appService;
	@Resource
	JdbcService jdbcService;

	/** Works as that account of T8 for the rest of the test. */
	static void login(long id, String loginName) {
		// The company stays T8, so a switch only changes which account of that company is acting.
		CurrentAccount ca = new CurrentAccount("T8");
		ca.setId(id);
		ca.setLoginName(loginName);
		CurrentAccount.setCurrentAccount(ca);
	}

	/** A new org type with its root org; returns the root. */
	Org root(String sn) {
		OrgType type = new OrgType();
		type.setSn(sn);
		type.setName(sn + "-name");
		assertEquals(100000001, orgTypeService.save(type).getCode());
		Org q = new Org();
		// The root is looked up, not saved: a parent id of -1 and the new type id find the org
		// that saving the type created.
		q.setParentId(-1L);
		q.setOrgTypeId(type.getId());
		return orgService.findByObject(q);
	}

	Org org(Org parent, String sn, Map<String, String> attrs) {
		Org org = new Org();
		org.setSn(sn);
		org.setName(sn + "-name");
		org.setParentId(parent.getId());
		// The child takes its parent's type, so a whole tree shares one org type.
		org.setOrgTypeId(parent.getOrgTypeId());
		org.setSortNum(1);
		if (attrs != null) {
			org.setExtraAttrs(attrs);
		}
		assertEquals(100000001, orgService.save(org).getCode());
		return orgService.findById(org.getId());
	}

	User user(Org org, String sn) {
		UserType type = new UserType();
		type.setTableName("T8_USER");
		type.setIsControl(false);
		// A user type with table name T8_USER and isControl false is looked up first, so only the
		// first call in a run creates it.
		UserType found = userTypeService.findByObject(type);
		if (found == null) {
			type.setRemark("t8");
			userTypeService.save(type);
			// The saved object itself serves as the found type, so its id has to be filled in by
			// the save.
			found = type;
		}
		User user = new User();
		user.setSn(sn);
		user.setName(sn + "-name");
		user.setStatus(1);
		user.setUserTypeId(found.getId());
		user.setOrgId(org.getId());
		assertEquals(100000001, userService.save(user).getCode());
		return user;
	}

	App app(String sn) {
		App app = new App();
		app.setSn(sn);
		app.setName(sn + "-name");
		assertEquals(100000001, appService.save(app).getCode());
		return app;
	}
}
