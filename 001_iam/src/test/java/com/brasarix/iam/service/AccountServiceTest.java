/*
 * Tests AccountService together with the services it works with. It covers saving and editing
 * accounts, importing them, opening them automatically for users, linking extra users to accounts,
 * function grants, the effect of dropping a position, and CRUD for password logs and pushed
 * logins. The helpers and values user, field, func, accounts, count, appId, orgA, orgB, funcId,
 * posId, accountService, userService and appFuncService are inherited from T7Fixture. listen hooks
 * a process into QueueSender once, and from then on it records each Log queued by
 * AccountServiceImpl in events as "method oid". changeAccount checks events to see which account
 * events a call raised. Results are compared as numeric codes, and 100000001 is what each
 * successful call in these tests returns.
 */
package com.brasarix.iam.service;

import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.jupiter.api.Assertions.*;

import com.brasarix.core.queue.QueueSender;
import com.brasarix.core.queue.process.BaseProcess;
import com.brasarix.core.security.UIM;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.AccountAppFunc;
import com.brasarix.iam.model.im.AccountUser;
import com.brasarix.iam.model.im.AppFuncM;
import com.brasarix.iam.model.im.PropelingLogin;
import com.brasarix.iam.model.im.PwdLog;
import com.brasarix.iam.model.sys.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@IamTest
class AccountServiceTest extends T7Fixture {

	@Resource
	AccountAppFuncService accountAppFuncService;
	@Resource
	UserPositionService userPositionService;
	@Resource
	QueueSender queueSender;
	@Resource
	PwdLogService pwdLogService;
	@Resource
	PropelingLoginService propelingLoginService;

	/** "method oid" of the account events queued */
	static List<String> events;

	@BeforeEach
	void listen() {
		// events is static, and the null check makes the listener register only once, because
		// listen runs before every test and a second listener would record each event twice.
		if (events == null) {
			events = new CopyOnWriteArrayList<String>();
			queueSender.register(new BaseProcess() {
				@Override
				public void add(Object entity) {
					// add keeps only Log entities whose class name ends in .AccountServiceImpl;
					// process and loadConfig are left empty.
					if (entity instanceof Log && ((Log) entity).getClazz().endsWith(".AccountServiceImpl")) {
						events.add(((Log) entity).getMethod() + " " + ((Log) entity).getOid());
					}
				}

				@Override
				public void process(Object entity) {
				}

				@Override
				public void loadConfig() {
				}
			});
		}
	}

	/**
	 * Builds an unsaved active account (status 1) with plain password Pw1, an access number equal
	 * to the login name, and a MAIL extra attribute. userSn lets save resolve the user when userId
	 * is null, as saveAccount checks.
	 */
	private Account account(String loginName, Long userId, String userSn) {
		Account acct = new Account();
		acct.setAppId(appId);
		acct.setUserId(userId);
		acct.setUserSn(userSn);
		acct.setLoginName(loginName);
		acct.setLoginPwd("Pw1");
		acct.setStatus(1);
		acct.setAccessNum(loginName);
		acct.getExtraAttrs().put("MAIL", "m");
		return acct;
	}

	/**
	 * Saves with the user id given directly and no user sn; the save result is not checked.
	 */
	private Account account(String loginName, Long userId) {
		Account acct = account(loginName, userId, null);
		accountService.save(acct);
		return acct;
	}

	/**
	 * Looks up the account's AccountAppFunc row with the given status; the tests read status 1 as
	 * the current grant and expect a status 0 row to remain after a new grant is saved.
	 */
	private AccountAppFunc grant(Long acctId, int status) {
		AccountAppFunc query = new AccountAppFunc();
		query.setAccountId(acctId);
		query.setStatus(status);
		return accountAppFuncService.findByObject(query);
	}

	/**
	 * Either id may be null, which the tests use to query all links of one account or of one user.
	 */
	private AccountUser link(Long acctId, Long userId) {
		AccountUser link = new AccountUser();
		link.setAcctId(acctId);
		link.setUserId(userId);
		return link;
	}

	@Test
	void saveAccount() {
		Long userId = user("T7A1", orgA).getId();
		field(appId, "EMP_NO", 1);
		Account acct = account("t7a1", null, "T7A1");
		acct.getExtraAttrs().put("EMP_NO", "E1");
		assertEquals(100000001, accountService.save(acct).getCode());
		Account found = accountService.findById(acct.getId());
		// The user was found through userSn T7A1, since the account was built with a null userId.
		assertEquals(userId, found.getUserId());
		// The password is stored encoded rather than as the plain Pw1.
		assertEquals(UIM.encode("Pw1"), found.getLoginPwd());
		assertEquals(1, (int) found.getOpenType());
		assertEquals("E1", found.getExtraAttrs().get("EMP_NO"));
		// Saving granted the fixture function, keyed as funcId_zdId, which here is the same id
		// twice.
		assertEquals(singleton(funcId + "_" + funcId), grant(acct.getId(), 1).getActive().keySet());

		// Saving the same account again gives 100000003. Under the new name t7a2 it gives
		// 100000002 while EMP_NO still holds E1, and it succeeds once EMP_NO is cleared.
		assertEquals(100000003, accountService.save(acct).getCode());
		acct.setLoginName("t7a2");
		assertEquals(100000002, accountService.save(acct).getCode());
		acct.getExtraAttrs().put("EMP_NO", null);
		assertEquals(100000001, accountService.save(acct).getCode());
	}

	@Test
	void changeAccount() {
		Long userId = user("T7A3", orgA).getId();
		Long other = user("T7A4", orgB).getId();
		Long id = account("t7a3", userId).getId();
		Account edit = accountService.findById(id);
		// Setting status 2 through edit queues a disabled event for the account.
		edit.setStatus(2);
		edit.getExtraAttrs().put("MAIL", "m2");
		assertEquals(100000001, accountService.edit(edit).getCode());
		assertTrue(events.contains("disabled " + id));
		assertEquals("m2", accountService.findById(id).getExtraAttrs().get("MAIL"));

		// enabled and disabled move the status between 1 and 2; updatePwd stores the new password
		// encoded.
		accountService.enabled(new Long[] {id});
		assertEquals(1, (int) accountService.findById(id).getStatus());
		accountService.disabled(new Long[] {id});
		assertEquals(2, (int) accountService.findById(id).getStatus());
		accountService.updatePwd(new Long[] {id}, "Pw2");
		assertEquals(UIM.encode("Pw2"), accountService.findById(id).getLoginPwd());

		assertEquals(appId, accountService.findAppIdById(id));
		Account query = new Account();
		query.setAccessNum("t7a3");
		assertEquals(id, accountService.findListByAccessNum(query).get(0).getId());
		query = new Account();
		query.setUserId(userId);
		assertEquals(1, (int) accountService.findPage(query, 1, 10).getTotalcount());
		// updateAccts for the application and orgA queues an edit event for this account, whose
		// user is in orgA.
		accountService.updateAccts(appId, orgA);
		assertTrue(events.contains("edit " + id));
		// distribution moves the account to a user in another organisation.
		accountService.distribution(id, other);
		assertEquals(other, accountService.findById(id).getUserId());

		// A user link is added first so that removeByIds has rows to delete in all three child
		// tables; the UNION ALL count is 0 only if none of them remain.
		accountService.saveAccountUsers(asList(id), asList(userId));
		assertEquals(100000001, accountService.removeByIds(new Long[] {id}).getCode());
		assertNull(accountService.findById(id));
		assertEquals(0, count("SELECT ACCOUNT_ID FROM IM_ACCOUNT_APP_FUNC WHERE ACCOUNT_ID=" + id
				+ " UNION ALL SELECT ACCT_ID FROM IM_ACCOUNT_ATTR WHERE ACCT_ID=" + id
				+ " UNION ALL SELECT ACCT_ID FROM IM_ACCOUNT_USER WHERE ACCT_ID=" + id));
	}

	@Test
	void importAndOpenAccounts() {
		Long userId = user("T7B1", orgA).getId();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// All three rows share login name t7imp and user T7B1, and only the first two carry a
		// STATUS.
		for (int i = 0; i < 3; i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("LOGIN_NAME", "t7imp");
			row.put("LOGIN_PWD", "Pw1");
			row.put("USER_SN", "T7B1");
			row.put("NOTE", "n" + i);
			rows.add(row);
		}
		rows.get(0).put("STATUS", "1");
		rows.get(1).put("STATUS", "2");
		// On its own, the third row, which has no STATUS, yields 100000005. In the full list the
		// import succeeds, and the second row is stored as t7imp1 with status 2 and its NOTE as an
		// extra attribute.
		assertEquals(100000005, accountService.importAcct(new ArrayList<Map<String, String>>(rows.subList(2, 3)), appId).getCode());
		assertEquals(100000001, accountService.importAcct(rows, appId).getCode());
		List<Account> imported = accounts(userId);
		assertEquals("t7imp1", imported.get(1).getLoginName());
		assertEquals(2, (int) imported.get(1).getStatus());
		assertEquals("n1", accountService.findById(imported.get(1).getId()).getExtraAttrs().get("NOTE"));

		Long opened = user("T7B2", orgA).getId();
		// The opened account is named after the user's sn, gets the encoded default password
		// Password@1, takes open type 2 from the last argument and has ACCT_TYPE set to 1.
		accountService.autoOpenAccount(opened, appId, 2);
		Account acct = accountService.findById(accounts(opened).get(0).getId());
		assertEquals("T7B2", acct.getLoginName());
		assertEquals(UIM.encode("Password@1"), acct.getLoginPwd());
		assertEquals(2, (int) acct.getOpenType());
		assertEquals("1", acct.getExtraAttrs().get("ACCT_TYPE"));
	}

	@Test
	void accountUsers() {
		Long owner = user("T7C1", orgA).getId();
		Long u1 = user("T7C2", orgA).getId();
		Long u2 = user("T7C3", orgA).getId();
		Long acct = account("t7c1", owner).getId();
		Long acct2 = account("t7c2", owner).getId();
		accountService.saveAccountUser(link(acct, u1));
		// The first list is added and the second removed, so u2 is left as the only link of acct.
		accountService.saveAccountUserList(asList(link(acct, u2)), asList(link(acct, u1)));
		List<AccountUser> links = accountService.findAccountUserList(link(acct, null), 1, 10).getDataList();
		assertEquals(u2, links.get(0).getUserId());
		accountService.removeAccountUser(link(acct, u2));
		assertEquals(0, (int) accountService.findAccountUserList(link(acct, null), 1, 10).getTotalcount());

		// Links every listed account to every listed user, here both accounts to u1, which gives
		// u1 two entries.
		accountService.saveAccountUsers(asList(acct, acct2), asList(u1));
		assertEquals(2, (int) accountService.findMyAccountUserLists(link(null, u1), 1, 10).getTotalcount());
		// Rows come back as maps keyed LOGINNAME, with t7c2 first; with a null user and company
		// the call returns null instead of a page.
		List<Map> rows = userService.findUserAuthAccount(u1, "T7", 1, 10).getDataList();
		assertEquals("t7c2", rows.get(0).get("LOGINNAME"));
		assertEquals(2, rows.size());
		assertNull(userService.findUserAuthAccount(null, null, 1, 10));
		// removeAccountUsers drops acct2's link to u1 and removeByAcctId drops every link of acct,
		// which leaves u1 with none.
		accountService.removeAccountUsers(asList(acct2), asList(u1));
		accountService.removeByAcctId(link(acct, null));
		assertEquals(0, (int) accountService.findMyAccountUserLists(link(null, u1), 1, 10).getTotalcount());

		Date until = new Date(System.currentTimeMillis() + 3600000L);
		accountService.saveAccountUsersValidate(asList(u1), asList(acct2), new Date(), until);
		links = accountService.findAccountUserList(link(acct2, null), 1, 10).getDataList();
		assertEquals(u1, links.get(0).getUserId());
		// The validity time is compared in whole seconds, so only second precision is required of
		// the stored time.
		assertEquals(until.getTime() / 1000, links.get(0).getValidTime().getTime() / 1000);
	}

	@Test
	void functionGrants() {
		Long userId = user("T7G1", orgA).getId();
		Long acct = account("t7g1", userId).getId();
		// F2 and F3 are related so that granting F2 brings F3 in as a relation entry.
		Long f2 = func("F2", 2);
		Long f3 = func("F3", 2);
		AppFuncM relation = new AppFuncM();
		relation.setSrcFuncId(f2);
		relation.setDestFuncId(f3);
		relation.setDestZdId(f3);
		relation.setDestZdType(1L);
		appFuncService.saveRelationFuncsAdd(relation);
		AccountAppFunc grant = new AccountAppFunc();
		grant.setAccountId(acct);
		// The grant is given as JSON listing F2 as an active function, with itself as zdId.
		grant.setAuthObj("{\"active\":[{\"funcId\":" + f2 + ",\"zdId\":" + f2 + "}]}");
		assertEquals(100000001, accountAppFuncService.save(grant).getCode());
		// The new grant becomes the current status 1 row. F2 is active, the function granted when
		// the account was saved is now invalid, and F3 is listed as a relation, while a status 0
		// row is kept.
		AccountAppFunc current = grant(acct, 1);
		assertEquals(grant.getId(), current.getId());
		assertEquals(singleton(f2 + "_" + f2), current.getActive().keySet());
		assertEquals(singleton(funcId + "_" + funcId), current.getInvalid().keySet());
		assertEquals(singleton(f3 + "_" + f3), current.getRelation().keySet());
		assertNotNull(grant(acct, 0));

		// Once the user holds posId, the account's functions are the fixture function alone, whose
		// sn the test expects to be F1.
		userService.authPosition(new Long[] {userId}, new Long[] {posId}, orgA, 2);
		assertEquals(singleton(funcId), accountService.findAppFuncIds(acct));
		assertEquals("F1", accountService.findAppFunc(acct).get(0).getSn());
	}

	@Test
	void droppedPositionTakesItsAccount() {
		Long userId = user("T7H1", orgA).getId();
		// Giving the user the position opens an account of open type 2 for them.
		userService.authPosition(new Long[] {userId}, new Long[] {posId}, orgA, 2);
		Account opened = accounts(userId).get(0);
		assertEquals(2, (int) opened.getOpenType());
		// kept belongs to another user and is also set to open type 2, to show that only the
		// dropped user's account is removed.
		Account kept = account("t7h2", user("T7H2", orgA).getId());
		kept.setOpenType(2);
		accountService.edit(kept);
		// Removing the user from posId deletes that user's opened account.
		userPositionService.removeUserPosition(userId, new ArrayList<Long>(asList(posId)));
		assertNull(accountService.findById(opened.getId()));
		assertNotNull(accountService.findById(kept.getId()));
	}

	@Test
	void passwordLogAndPushedLogins() {
		PwdLog pwdLog = new PwdLog();
		// Account id 7001 is not created here; the password log is saved and queried on that id
		// alone.
		pwdLog.setAcctId(7001L);
		pwdLog.setLoginPwd("old");
		pwdLogService.save(pwdLog);
		pwdLog.setLoginPwd("older");
		pwdLogService.edit(pwdLog);
		PwdLog query = new PwdLog();
		query.setAcctId(7001L);
		assertEquals("older", pwdLogService.findList(query).get(0).getLoginPwd());
		assertEquals(1, (int) pwdLogService.findPage(query, 1, 10).getTotalcount());
		pwdLogService.removeByIds(new Long[] {pwdLog.getId()});
		assertNull(pwdLogService.findById(pwdLog.getId()));

		PropelingLogin push = new PropelingLogin();
		push.setName("T7");
		push.setStatus(1);
		propelingLoginService.save(push);
		// editStatus gets an object holding only an id and the new status. That same object later
		// serves as the findPage and findList query, which matches the single row.
		PropelingLogin status = new PropelingLogin();
		status.setId(push.getId());
		status.setStatus(2);
		propelingLoginService.editStatus(status);
		PropelingLogin found = propelingLoginService.findById(push.getId());
		found.setUrl("http://localhost/t7");
		assertEquals(100000001, propelingLoginService.edit(found).getCode());
		assertEquals(1, (int) propelingLoginService.findPage(status, 1, 10).getTotalcount());
		assertEquals("http://localhost/t7", propelingLoginService.findList(status).get(0).getUrl());
		propelingLoginService.removeByIds(new Long[] {push.getId()});
		assertNull(propelingLoginService.findById(push.getId()));
	}
}
