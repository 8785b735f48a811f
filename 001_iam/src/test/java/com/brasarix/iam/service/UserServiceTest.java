package com.brasarix.iam.service;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.EquipmentRelationUser;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserPosition;
import com.brasarix.iam.model.im.UserRelation;
import com.brasarix.iam.model.im.UserType;
import com.brasarix.iam.model.sys.Field;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * Every test works on the ids and helpers inherited from T7Fixture (orgA, orgB, rootId, appId,
 * posId, typeId, org, user, newUser, accounts, count, field).
 */
@IamTest
class UserServiceTest extends T7Fixture {

	@Resource
	UserMultiOrgService userMultiOrgService;

	/**
	 * Gives null when no user has that sn, which the import test relies on to show a row was
	 * skipped.
	 */
	private User find(String sn) {
		User query = new User();
		query.setSn(sn);
		return userService.findByObject(query);
	}

	@Test
	void saveEditAndRemoveUser() {
		Long orgD = org("T7D");
		// The app and position are bound to the org before the save; the save is then expected to
		// give the user an account with the sn as login name and a type 1 position row.
		orgService.bindApp(orgD, appId, 1L);
		orgService.bindPosition(orgD, posId, 1L);
		User user = newUser("T7U1", orgD);
		user.getExtraAttrs().put("T7_NO", "N1");
		Image image = new Image();
		image.setContentByte(new byte[] {1});
		image.setContentType("image/png");
		user.setImage(image);
		assertEquals(100000001, userService.save(user).getCode());
		Long id = user.getId();
		User found = userService.findById(id);
		assertEquals(orgD, found.getOrgId());
		assertEquals("N1", found.getExtraAttrs().get("T7_NO"));
		assertEquals("image/png", found.getImage().getContentType());
		Account acct = accounts(id).get(0);
		assertEquals("T7U1", acct.getLoginName());
		assertEquals(1, count("SELECT * FROM IM_USER_POSITION WHERE TYPE=1 AND USER_ID=" + id + " AND POSITION_ID=" + posId));

		// Saving the same object again, now carrying its id and the same sn, must not succeed.
		assertEquals(100000003, userService.save(user).getCode());
		// A new sn alone is still refused while T7_NO keeps the value already stored; clearing
		// that attribute lets the save through.
		user.setSn("T7U2");
		assertEquals(100000002, userService.save(user).getCode());
		user.getExtraAttrs().put("T7_NO", null);
		assertEquals(100000001, userService.save(user).getCode());
		// Edit refuses a changed sn but accepts the stored one together with a move to orgA and a
		// new T7_NO.
		found.setSn("T7U9");
		assertEquals(100000002, userService.edit(found).getCode());
		found.setSn("T7U1");
		found.setOrgId(orgA);
		found.getExtraAttrs().put("T7_NO", "N2");
		assertEquals(100000001, userService.edit(found).getCode());
		found = userService.findById(id);
		assertEquals(orgA, found.getOrgId());
		assertEquals("N2", found.getExtraAttrs().get("T7_NO"));
		// Setting the user to status 3 leaves the account at status 1.
		found.setStatus(3);
		assertEquals(100000001, userService.edit(found).getCode());
		assertEquals(3, (int) userService.findById(id).getStatus());
		assertEquals(1, (int) accountService.findById(acct.getId()).getStatus());

		// The account is also linked to the user, so removal has to clear IM_ACCOUNT_USER as well.
		accountService.saveAccountUsers(asList(acct.getId()), asList(id));
		// An empty id array is rejected instead of removing nothing successfully.
		assertEquals(100000003, userService.removeByIds(new Long[0]).getCode());
		assertEquals(100000001, userService.removeByIds(new Long[] {id}).getCode());
		assertNull(userService.findById(id));
		// Removing the user keeps the account but sets it to status 2; the union then checks every
		// linking table is empty.
		assertEquals(2, (int) accountService.findById(acct.getId()).getStatus());
		assertEquals(0, count("SELECT ID FROM IM_USER WHERE ID=" + id + " UNION ALL SELECT USER_ID FROM IM_ORG_USER WHERE USER_ID=" + id
				+ " UNION ALL SELECT USER_ID FROM IM_USER_POSITION WHERE USER_ID=" + id
				+ " UNION ALL SELECT USER_ID FROM IM_ACCOUNT_USER WHERE ACCT_ID=" + acct.getId()));
	}

	@Test
	void userLookups() {
		Long orgL = org("T7L");
		User l1 = user("T7L1", orgL);
		User l2 = user("T7L2", orgL);
		User filter = new User();
		filter.setOrgId(orgL);
		assertEquals(2, (int) userService.findByOrgPage(filter, 1, 10).getTotalcount());
		filter.setSn("T7L1");
		// Searching from the root org must still reach a user held in the child org.
		filter.setOrgId(rootId);
		assertEquals(l1.getId(), ((User) userService.findByOrgPage(filter, 1, 10).getDataList().get(0)).getId());
		assertEquals(1, userService.findUserListPower(filter).size());

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orgId", rootId);
		assertTrue(userService.findUserByOrgIdRecursion(params).containsAll(asList(l1.getId(), l2.getId())));
		assertEquals(2, (int) userService.findUserNum(orgService.findById(orgL)));

		userService.authApp(new Long[] {l1.getId()}, new Long[] {appId}, 1);
		App app = new App();
		app.setId(appId);
		// authApp is what makes the user show up in the app's sync page.
		assertTrue(userService.findSyncUserPage(app, 1, 50).getDataList().stream().anyMatch(u -> ((User) u).getId().equals(l1.getId())));
		UserRelation relation = new UserRelation();
		relation.setAcctId(accounts(l1.getId()).get(0).getId());
		// The account of l1 is linked to l2, so the relation lookup by that account returns l2.
		accountService.saveAccountUsers(asList(relation.getAcctId()), asList(l2.getId()));
		assertEquals(l2.getId(), ((User) userService.findListByRelationUser(relation, 1, 10).getDataList().get(0)).getId());
		jdbcService.executeSql("INSERT INTO IM_EQUIPMENT_USER (EQUIPMENT_ID, USER_ID) VALUES (?, ?)", 7L, l1.getId());
		EquipmentRelationUser equipment = new EquipmentRelationUser();
		equipment.setEquipmentId(7L);
		assertEquals(l1.getId(), ((User) userService.findEquipmentListByRelationUser(equipment, 1, 10).getDataList().get(0)).getId());

		userService.authPosition(new Long[] {l2.getId()}, new Long[] {posId}, orgL, 2);
		filter = new User();
		filter.setOrgId(orgL);
		filter.setPositionId(posId);
		// Sorting by SN puts T7L1 before T7L2; only T7L2 got the position, hence false then true.
		filter.setSort("[{\"property\":\"SN\",\"direction\":\"ASC\"}]");
		List<Map> rows = userService.findOrgPositionPage(filter, 1, 10).getDataList();
		assertEquals(asList(false, true), asList(rows.get(0).get("ischeack"), rows.get(1).get("ischeack")));
		// The power-filtered list depends on the current account: under 7008 the same filter finds
		// nobody.
		CurrentAccount.getCurrentAccount().setId(7008L);
		assertEquals(0, userService.findUserListPower(filter).size());
	}

	@Test
	void userTypeTableAndFields() {
		UserType type = new UserType();
		type.setTableName("T7_TYPE2");
		assertEquals(100000001, userTypeService.save(type).getCode());
		// A second type with the same table name is refused.
		assertEquals(100000003, userTypeService.save(type).getCode());
		UserType rename = new UserType(); // only a plain table name
		rename.setId(type.getId());
		rename.setTableName("T7-TYPE3");
		assertEquals(100000002, userTypeService.edit(rename).getCode());
		Field query = new Field();
		query.setObjId(type.getId());
		// Creating a type registers 8 field records for it.
		assertEquals(8, sysFieldService.findList(query).size());
		field(type.getId(), "T7_EXTRA", 2);
		// The row is written straight into the type table so that removing the type later has to
		// drop a table holding data.
		jdbcService.executeSql("INSERT INTO T7_TYPE2 (ID, SUSPEND_TIME, T7_EXTRA) VALUES (1, 's', 'e')");
		// a basic field has no column of its own in the type table
		Object sn = ((Map) jdbcService.findList("SELECT ID FROM SYS_FIELD WHERE OBJ_ID = ? AND NAME = 'SN'", type.getId()).get(0)).get("ID");
		assertEquals(100000001, sysFieldService.removeByIds(new Long[] {Long.valueOf(sn.toString())}).getCode());

		// The batch is all or nothing: the refusal caused by typeId also keeps T7_TYPE2 and its
		// row.
		assertEquals(100000002, userTypeService.removeByIds(new Long[] {type.getId(), typeId}).getCode()); // typeId has users
		assertEquals(1, count("SELECT * FROM T7_TYPE2"));
		assertEquals(100000001, userTypeService.removeByIds(new Long[] {type.getId()}).getCode());
		// Removing the type drops its table, so querying it throws.
		assertThrows(RuntimeException.class, () -> count("SELECT * FROM T7_TYPE2"));
	}

	@Test
	void userStatus() throws Exception {
		Long id = user("T7S1", orgA).getId();
		Long[] ids = {id};
		userService.authApp(ids, new Long[] {appId}, 1);
		Long acctId = accounts(id).get(0).getId();
		accountService.saveAccountUsers(asList(acctId), asList(id));

		// Suspending sets both user and account to status 2 and unlinks the account from the user.
		userService.suspend(ids);
		assertEquals(2, (int) userService.findById(id).getStatus());
		assertEquals(2, (int) accountService.findById(acctId).getStatus());
		assertEquals(0, count("SELECT * FROM IM_ACCOUNT_USER WHERE USER_ID=" + id));
		// Suspending an already suspended user changes nothing, not even SUSPEND_TIME.
		userService.suspend(ids, "2030-01-01");
		assertNull(userService.findById(id).getExtraAttrs().get("SUSPEND_TIME"));
		userService.active(ids);
		assertEquals(1, (int) userService.findById(id).getStatus());
		// After active, a dated suspend stores the date in SUSPEND_TIME.
		userService.suspend(ids, "2030-01-01");
		assertEquals("2030-01-01", userService.findById(id).getExtraAttrs().get("SUSPEND_TIME"));

		userService.pending(ids, "2030-03-01");
		User found = userService.findById(id);
		assertEquals(3, (int) found.getStatus());
		// The pending start is today in yyyy-MM-dd; the end is the date passed in.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), found.getExtraAttrs().get("PENDING_START_TIME"));
		assertEquals("2030-03-01", found.getExtraAttrs().get("PENDING_END_TIME"));
		// While the user is pending, delayPending leaves PENDING_END_TIME as it is; after active
		// it writes the second date.
		userService.delayPending(ids, "2030-04-01", "2030-04-02");
		assertEquals("2030-03-01", userService.findById(id).getExtraAttrs().get("PENDING_END_TIME"));
		userService.active(ids);
		userService.delayPending(ids, "2030-04-01", "2030-04-02");
		assertEquals("2030-04-02", userService.findById(id).getExtraAttrs().get("PENDING_END_TIME"));
	}

	/** Cancelling one of two positions keeps the account the other one still grants. */
	@Test
	void cancelOneOfTwoPositions() {
		Long id = user("T7P1", orgA).getId();
		// The same position under two orgs gives two position rows.
		userService.authPosition(new Long[] {id}, new Long[] {posId}, orgA, 2);
		userService.authPosition(new Long[] {id}, new Long[] {posId}, orgB, 2);
		UserPosition up = new UserPosition();
		up.setUserId(id);
		up.setPositionId(posId);
		up.setOrgId(orgA);
		up.setType(2);
		userService.userCancelPosition(asList(up));
		assertEquals(1, count("SELECT * FROM IM_USER_POSITION WHERE USER_ID=" + id));
		assertEquals(1, accounts(id).size());
	}

	/**
	 * Minimal import row; T7_NO is the extra attribute the fixture defines.
	 */
	private Map<String, Object> row(String sn, String orgSn, String no) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("SN", sn);
		row.put("NAME", sn);
		row.put("SEX", "1");
		row.put("STATUS", "1");
		row.put("ORG_SN", orgSn);
		row.put("T7_NO", no);
		return row;
	}

	@Test
	void importUsers() {
		// The org type of this root decides which tree the ORG_SN values are looked up in.
		Long root = orgType("T7I");
		Long orgTypeId = orgService.findById(root).getOrgTypeId();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(row("T7I1", "T7I", "I1"));
		rows.add(row("T7I2", "T7A", "I2"));
		rows.add(row("T7I3", "T7A", "I3"));
		// A row without SEX is skipped while the others are still imported and the call succeeds.
		rows.get(2).remove("SEX");
		assertEquals(100000001, userService.importUser(rows, orgTypeId, typeId).getCode());
		assertEquals(root, find("T7I1").getOrgId());
		assertEquals(orgA, find("T7I2").getOrgId());
		assertNull(find("T7I3"));

		// Importing an existing sn updates name, org and extra attribute instead of adding a user.
		Map<String, Object> again = row("T7I1", "T7A", "I9");
		again.put("NAME", "renamed");
		rows.clear();
		rows.add(again);
		userService.importUser(rows, orgTypeId, typeId);
		User user = userService.findById(find("T7I1").getId());
		assertEquals("renamed", user.getName());
		assertEquals(orgA, user.getOrgId());
		assertEquals("I9", user.getExtraAttrs().get("T7_NO"));

		rows.clear();
		rows.add(row("T7I5", "T7A", "I5"));
		rows.add(row("T7I6", "T7A", "I6"));
		// SEX "m" is not accepted; the failure keeps the valid T7I5 row out too.
		rows.get(1).put("SEX", "m");
		assertEquals(100000002, userService.importUser(rows, orgTypeId, typeId).getCode());
		assertNull(find("T7I5"));
	}

	/** An admin bound only to org B still meets the sn of a user in org A, on save and on import. */
	@Test
	void snIsUniqueBeyondTheAdminsScope() {
		Long id = user("T7X1", orgA).getId();
		// Account 7009 is bound to orgB only.
		jdbcService.executeSql("INSERT INTO SYS_ACCT_IM_ORG (ACCT_ID, ORG_ID) VALUES (7009, ?)", orgB);
		CurrentAccount.getCurrentAccount().setId(7009L);
		assertEquals(100000003, userService.save(newUser("T7X1", orgB)).getCode());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(row("T7X1", "T7B", "X1"));
		// The import finds the existing user outside the admin's orgs and moves it to orgB rather
		// than creating a second one.
		userService.importUser(rows, orgService.findById(rootId).getOrgTypeId(), typeId);
		assertEquals(1, count("SELECT * FROM IM_USER WHERE SN='T7X1'"));
		assertEquals(orgB, userService.findById(id).getOrgId());
	}

	@Test
	void mainAndOtherOrgs() {
		Long id = user("T7M1", orgA).getId();
		Long other = user("T7M2", orgA).getId();
		// Entries are "userId_orgId"; the move changes the user's main org.
		userService.moveOrg(asList(id + "_" + orgA), null, orgB);
		assertEquals(orgB, userService.findById(id).getOrgId());
		// findUserIds turns a bare user id into id_mainOrg and passes entries already holding "_"
		// through unchanged.
		assertEquals(asList(id + "_" + orgB, "5_6"), userService.findUserIds(asList(id + "", "5_6")));

		userMultiOrgService.auth(id, asList(orgA + "", rootId + ""));
		assertEquals(2, userMultiOrgService.findOrgByUserId(id).size());
		// auth replaces the whole set of other orgs, so only orgA remains.
		userMultiOrgService.auth(id, asList(orgA + ""));
		assertEquals(orgA, userMultiOrgService.findOrgByUserId(id).get(0).getId());
		userMultiOrgService.auth2(orgB, asList(id + "", other + ""));
		assertEquals(2, userMultiOrgService.findUserByOrgId(orgB).size());
		// clearAuth2 removes only the listed users from the org.
		userMultiOrgService.clearAuth2(orgB, asList(other + ""));
		assertEquals(id, userMultiOrgService.findUserByOrgId(orgB).get(0).getId());
	}
}
