/*
 * Exercises SysAcctService against the database through helpers that save functions, roles holding
 * those functions, and accounts holding those roles, each returning the saved entity so its id can
 * be used in later checks. The first test checks three things: passwords are stored as the MD5 of
 * their UTF-8 bytes, an edit without a new password keeps the old one, and a new role list
 * replaces the old one. The second checks that role functions are replaced on edit and that
 * deleting a function drops it from an account. The third binds accounts to an org and an app and
 * reads each account's ischeack flag from paged lookups.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.security.Md5;
import com.brasarix.core.util.PageList;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.sys.Acct;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.Role;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * Admin accounts of the console, their roles and functions, and the orgs and apps they manage.
 */
@IamTest
@LoggedIn(company = "T12A", id = 1200, loginName = "t12")
class SysAcctServiceTest {

	@Resource
	SysAcctService sysAcctService;
	@Resource
	SysRoleService sysRoleService;
	@Resource
	SysFuncService sysFuncService;

	/**
	 * Saves a function whose name equals its sn; later assertions read its id from this same
	 * object after the save.
	 */
	private Func func(String sn) {
		Func func = new Func();
		func.setSn(sn);
		func.setName(sn);
		sysFuncService.save(func);
		return func;
	}

	/**
	 * The varargs become the role's function list, so a role saved with no functions gets an empty
	 * list.
	 */
	private Role role(String sn, Func... funcs) {
		Role role = new Role();
		role.setSn(sn);
		role.setName(sn);
		role.setFuncs(Arrays.asList(funcs));
		sysRoleService.save(role);
		return role;
	}

	/**
	 * An empty roles array is passed as null rather than as an empty list; every account gets the
	 * plain password pw1 and status 1.
	 */
	private Acct acct(String loginName, Role... roles) {
		Acct acct = new Acct();
		acct.setLoginName(loginName);
		acct.setLoginPwd("pw1");
		acct.setName(loginName);
		acct.setStatus(1);
		acct.setRoles(roles.length == 0 ? null : Arrays.asList(roles));
		sysAcctService.save(acct);
		return acct;
	}

	/**
	 * Builds the expected stored form of a password, the MD5 of its UTF-8 bytes, for comparison
	 * with getLoginPwd.
	 */
	private static String md5(String pwd) throws Exception {
		return Md5.encode(pwd.getBytes("UTF-8"));
	}

	@Test
	void accountKeepsItsPasswordAsMd5AndRolesAreReplacedWhenGiven() throws Exception {
		Func f1 = func("T12F1");
		Func f2 = func("T12F2");
		Role r1 = role("T12R1", f1);
		Role r2 = role("T12R2", f2);
		Acct acct = acct("t12acct", r1);
		assertEquals(md5("pw1"), sysAcctService.findById(acct.getId()).getLoginPwd());
		assertEquals(1, sysAcctService.findAcctCountByLoginName("t12acct").intValue());

		// The reloaded account already carries the hashed password; editing it with only the name
		// changed leaves the stored hash as it was, as the next assertion shows.
		Acct edit = sysAcctService.findById(acct.getId());
		edit.setName("renamed");
		assertEquals(100000001, sysAcctService.edit(edit).getCode());
		assertEquals(md5("pw1"), sysAcctService.findById(acct.getId()).getLoginPwd());
		// The edit carried no new role list, so r1 is still the account's first role.
		assertEquals(r1.getId(), sysAcctService.findSysRoles(acct.getId()).get(0).getId());

		// A new plain password and a one-role list replace both: the password is hashed anew, r1
		// is dropped, and r2 leaves f2 as the only function.
		edit.setLoginPwd("pw2");
		edit.setRoles(Collections.singletonList(r2));
		sysAcctService.edit(edit);
		assertEquals(md5("pw2"), sysAcctService.findById(acct.getId()).getLoginPwd());
		assertEquals(1, sysAcctService.findSysRoles(acct.getId()).size());
		assertEquals(f2.getId(), sysAcctService.findSysFuncs(acct.getId()).get(0).getId());
	}

	@Test
	void roleFunctionsAreReplacedOnEdit() {
		Func f1 = func("T12F3");
		Func f2 = func("T12F4");
		Role role = role("T12R3", f1, f2);
		assertEquals(new HashSet<Long>(Arrays.asList(f1.getId(), f2.getId())), sysRoleService.findSysfuncIds(role.getId()));
		role.setFuncs(Collections.singletonList(f2));
		sysRoleService.edit(role);
		assertEquals(Collections.singleton(f2.getId()), sysRoleService.findSysfuncIds(role.getId()));

		Acct acct = acct("t12func", role);
		// Removing a function that a role still references clears it from the account's derived
		// function list, so the count drops from one to zero.
		sysFuncService.removeByIds(new Long[] { f2.getId() });
		assertEquals(0, sysAcctService.findSysFuncs(acct.getId()).size());
	}

	/**
	 * Maps each row's ID column to its ischeack flag, so a test can look up an account's bound
	 * state by its id.
	 */
	private Map<Object, Object> checked(PageList<Map> page) {
		Map<Object, Object> checked = new HashMap<Object, Object>();
		for (Map row : page.getDataList()) {
			checked.put(row.get("ID"), row.get("ischeack"));
		}
		return checked;
	}

	@Test
	void boundOrgsAndAppsMarkTheirAccounts() {
		Acct a = acct("t12bind1");
		Acct b = acct("t12bind2");
		// The probe carries only the org id; findAcctByOrgId lists accounts with a flag saying
		// whether each one is bound to that org.
		Acct probe = new Acct();
		probe.setOrgId(1201L);
		sysAcctService.bindOrg(1201L, a.getId());
		sysAcctService.bindOrg(1201L, b.getId());
		// b is bound and then unbound, so it still appears in the list but with ischeack false,
		// while a stays true.
		sysAcctService.unBindOrg(1201L, b.getId());
		Map<Object, Object> checked = checked(sysAcctService.findAcctByOrgId(probe, 1, 10));
		assertEquals(true, checked.get(a.getId()));
		assertEquals(false, checked.get(b.getId()));
		// Removing every binding of org 1201 turns a's flag false as well.
		sysAcctService.removeByorgId(1201L);
		assertEquals(false, checked(sysAcctService.findAcctByOrgId(probe, 1, 10)).get(a.getId()));

		probe = new Acct();
		probe.setAppId(1202L);
		sysAcctService.bindApp(1202L, b.getId());
		sysAcctService.bindApp(1202L, a.getId());
		sysAcctService.unBindApp(1202L, a.getId());
		PageList<Map> page = sysAcctService.findAcctByAppId(probe, 1, 10);
		assertEquals(10, page.getPageSize().intValue());
		assertEquals(true, checked(page).get(b.getId()));
		assertEquals(false, checked(page).get(a.getId()));
		// With a page size of 1, page 2 holds exactly one row, which shows that at least two
		// accounts are listed for the app.
		assertEquals(1, sysAcctService.findAcctByAppId(probe, 2, 1).getDataList().size());
		sysAcctService.removeByAppId(1202L);
		assertEquals(false, checked(sysAcctService.findAcctByAppId(probe, 1, 10)).get(b.getId()));
	}
}
