/*
 * Base class that builds company T7's test data once and shares it through static ids. The
 * @BeforeEach method returns early once typeId is set. typeId is assigned last, so a failure
 * partway through leaves it null and the next test rebuilds everything from the start. Setup
 * creates an org type, two orgs under its root, a user type with three extra fields, an app with
 * one function, and a position granted that app and function. Subclasses use the helpers to build
 * users and to read their accounts ordered by login name.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgType;
import com.brasarix.iam.model.im.Position;
import com.brasarix.iam.model.im.PostionFuncModel;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserType;
import com.brasarix.iam.model.sys.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;

/**
 * Company T7 (account 7007), its orgs, user type, app and position, made once per context.
 */
@LoggedIn(company = "T7", id = 7007, loginName = "t7admin")
abstract class T7Fixture {

	@Resource
	UserService userService;
	@Resource
	UserTypeService userTypeService;
	@Resource
	SysFieldService sysFieldService;
	@Resource
	AccountService accountService;
	@Resource
	OrgTypeService orgTypeService;
	@Resource
	OrgService orgService;
	@Resource
	AppService appService;
	@Resource
	AppFuncService appFuncService;
	@Resource
	PositionService positionService;
	@Resource
	JdbcService jdbcService;

	/**
	 * Static, so the data built before the first test carries over to later tests and is shared by
	 * every subclass in the same JVM; typeId doubles as the done flag.
	 */
	static Long typeId, rootId, orgA, orgB, appId, funcId, posId;

	@BeforeEach
	void fixture() {
		if (typeId != null) {
			return;
		}
		// rootId must be set before org() runs, because org() puts new orgs under it.
		rootId = orgType("T7");
		orgA = org("T7A");
		orgB = org("T7B");
		UserType type = new UserType();
		type.setTableName("T7_USER");
		userTypeService.save(type);
		// T7_NO is saved with isUnique 1 and the two pending time fields with isUnique 2.
		field(type.getId(), "T7_NO", 1);
		field(type.getId(), "PENDING_START_TIME", 2);
		field(type.getId(), "PENDING_END_TIME", 2);
		App app = new App();
		app.setSn("T7APP");
		app.setName("T7");
		appService.save(app);
		appId = app.getId();
		// func() reads appId, so appId has to be assigned first.
		funcId = func("F1", 1);
		// Reloads the app after its function was added, sets its model config to a node list
		// holding the app's own id, and saves that through edit.
		app = appService.findById(appId);
		app.setModelConfig("{\"nodeList\":[{\"id\":" + appId + "}]}");
		appService.edit(app);
		Position pos = new Position();
		pos.setSn("T7P");
		positionService.save(pos);
		posId = pos.getId();
		// Grants the position both the app and its function in one call.
		PostionFuncModel grant = new PostionFuncModel();
		grant.setPositionId(posId);
		grant.setApps(new ArrayList<Long>(Arrays.asList(appId)));
		grant.setAppfuns(new ArrayList<Long>(Arrays.asList(funcId)));
		positionService.savePositionApp(grant);
		typeId = type.getId();
	}

	/** A new org type; returns its root org. */
	Long orgType(String sn) {
		OrgType orgType = new OrgType();
		orgType.setSn(sn);
		orgType.setName(sn);
		orgTypeService.save(orgType);
		// Looks up the root as the org of the new type with parent -1; findByObject must return
		// that single org.
		Org root = new Org();
		root.setOrgTypeId(orgType.getId());
		root.setParentId(-1L);
		return orgService.findByObject(root).getId();
	}

	/**
	 * Saves a child of rootId whose name equals its sn and returns its id; call this only after
	 * rootId is set.
	 */
	Long org(String sn) {
		Org org = new Org();
		org.setSn(sn);
		org.setName(sn);
		org.setParentId(rootId);
		orgService.save(org);
		return org.getId();
	}

	/**
	 * Adds a non-basic field of length 20 to the object with the given id; the fixture passes the
	 * user type id.
	 */
	void field(Long objId, String name, int isUnique) {
		Field field = new Field();
		field.setObjId(objId);
		field.setName(name);
		field.setIsBasic(Field.BASIC_FIELD_NO);
		field.setIsUnique(isUnique);
		field.setLen(20);
		sysFieldService.save(field);
	}

	/**
	 * Functions hang directly under the app: both appId and parentId are the app id, and each
	 * function is saved active.
	 */
	Long func(String sn, int isDefault) {
		AppFunc func = new AppFunc();
		func.setAppId(appId);
		func.setParentId(appId);
		func.setSn(sn);
		func.setName(sn);
		func.setStatus(1);
		func.setIsDefault(isDefault);
		appFuncService.save(func);
		return func.getId();
	}

	/**
	 * Builds an unsaved, active user of the T7 user type so a test can adjust it before saving;
	 * user() saves it at once.
	 */
	User newUser(String sn, Long orgId) {
		User user = new User();
		user.setSn(sn);
		user.setName(sn);
		user.setStatus(1);
		user.setUserTypeId(typeId);
		user.setOrgId(orgId);
		return user;
	}

	User user(String sn, Long orgId) {
		User user = newUser(sn, orgId);
		userService.save(user);
		return user;
	}

	/**
	 * Sort is passed as a JSON list of property and direction, here login name ascending, so the
	 * accounts come back in a fixed order.
	 */
	List<Account> accounts(Long userId) {
		Account query = new Account();
		query.setUserId(userId);
		query.setSort("[{\"property\":\"LOGIN_NAME\",\"direction\":\"ASC\"}]");
		return accountService.findList(query);
	}

	/**
	 * Counts rows by running the full query and taking the list size, so the query itself decides
	 * what is counted.
	 */
	int count(String sql) {
		return jdbcService.findList(sql).size();
	}
}
