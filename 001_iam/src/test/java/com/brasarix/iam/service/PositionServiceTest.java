/*
 * Checks positions for company T8 on top of OrgFixture's orgs, users and apps. The position helper
 * saves a position and binds apps to it, and accounts shows which app accounts a user holds. The
 * tests cover sn and status rules, and replacing a position's apps. They also cover mutex pairs
 * kept in both directions, the clean-up that removing a position triggers, and how assigning and
 * cancelling positions opens and closes a user's accounts.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.Mutex;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.Position;
import com.brasarix.iam.model.im.PositionAppFunc;
import com.brasarix.iam.model.im.PostionFuncModel;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
class PositionServiceTest extends OrgFixture {

	@Resource
	PositionService positionService;
	@Resource
	PositionAppService positionAppService;
	@Resource
	PositionAppFuncService positionAppFuncService;
	@Resource
	MutexService mutexService;
	@Resource
	UserPositionService userPositionService;
	@Resource
	AccountService accountService;

	/**
	 * Saves an active position, then binds the given apps through savePositionApp with an empty
	 * list of app functions. With no app ids, the app list is empty.
	 */
	Position position(String sn, Long... appIds) {
		Position p = new Position();
		p.setSn(sn);
		p.setName(sn + "-name");
		p.setStatus(1);
		assertEquals(100000001, positionService.save(p).getCode());
		PostionFuncModel model = new PostionFuncModel();
		model.setPositionId(p.getId());
		model.setApps(new ArrayList<Long>(Arrays.asList(appIds)));
		model.setAppfuns(new ArrayList<Long>());
		positionService.savePositionApp(model);
		return p;
	}

	/**
	 * Looks accounts up by user and app, which is how the tests see that a position opened or
	 * closed an account.
	 */
	List<Account> accounts(User u, App app) {
		Account q = new Account();
		q.setUserId(u.getId());
		q.setAppId(app.getId());
		return accountService.findList(q);
	}

	/**
	 * Builds one assignment of user u to position p in org. The tests use types 2 and 1.
	 */
	static UserPosition up(User u, Position p, Org org, int type) {
		UserPosition up = new UserPosition();
		up.setUserId(u.getId());
		up.setPositionId(p.getId());
		up.setOrgId(org.getId());
		up.setType(type);
		return up;
	}

	@Test
	void positionsKeepTheirSnAppsAndStatus() {
		Position p = position("T8P1");
		Position dup = new Position();
		dup.setSn("T8P1");
		// A second position with sn T8P1 is refused with 100000003. Later, an edit that changes
		// the sn is refused with 100000002, and the name read back is still "renamed".
		assertEquals(100000003, positionService.save(dup).getCode());
		Position edit = positionService.findById(p.getId());
		edit.setName("renamed");
		assertEquals(100000001, positionService.edit(edit).getCode());
		edit.setSn("T8P1X");
		assertEquals(100000002, positionService.edit(edit).getCode());
		assertEquals("renamed", positionService.findById(p.getId()).getName());

		// Disabling sets status 2, and enabling sets it back to 1.
		positionService.disablePosts(new Long[] { p.getId() });
		assertEquals(Integer.valueOf(2), positionService.findById(p.getId()).getStatus());
		positionService.enablePosts(new Long[] { p.getId() });
		assertEquals(Integer.valueOf(1), positionService.findById(p.getId()).getStatus());

		PostionFuncModel model = new PostionFuncModel();
		model.setPositionId(p.getId());
		model.setApps(new ArrayList<Long>(Arrays.asList(8811L, 8812L)));
		model.setAppfuns(new ArrayList<Long>(Arrays.asList(8821L)));
		positionService.savePositionApp(model);
		// The second save sends apps 8812 and 8813. 8811 drops out, and 8812 is not doubled, so
		// the app set is replaced. Function 8821, still in the model, remains a single row.
		model.setApps(new ArrayList<Long>(Arrays.asList(8812L, 8813L)));
		positionService.savePositionApp(model);
		assertEquals(new HashSet<Long>(Arrays.asList(8812L, 8813L)), positionService.findAppIds(p.getId()));
		assertEquals(Collections.singleton(8821L), positionService.findAppFuncIds(p.getId()));
		assertEquals(2, positionAppService.findAppIdsByPositionId(p.getId()).size());
		PositionAppFunc paf = new PositionAppFunc();
		paf.setPositionId(p.getId());
		assertEquals(1, positionAppFuncService.findList(paf).size());
	}

	@Test
	void mutexPositionsBothWays() {
		Position p = position("T8MX1");
		Position q = position("T8MX2");
		Position r = position("T8MX3");
		// The list also holds a null, and the save still pairs p with q.
		positionService.saveMutexPosition(p.getId(), new ArrayList<Long>(Arrays.asList(q.getId(), null)));
		Mutex m = new Mutex();
		// The pair is stored both ways: a lookup with q as aId finds p as bId.
		m.setaId(q.getId());
		assertEquals(p.getId(), mutexService.findList(m).get(0).getbId());

		Position search = new Position();
		search.setId(p.getId());
		// p's removable list holds only q. The addable list leaves out p itself and q, but
		// includes r.
		assertEquals(Arrays.asList(q.getId()), ids(positionService.findRemoveMutexPositions(search, 1, 10)));
		List<Long> addable = ids(positionService.findAddMutexPositions(search, 1, 100));
		assertTrue(addable.contains(r.getId()));
		assertTrue(!addable.contains(p.getId()) && !addable.contains(q.getId()));

		// Removing the pair from q's side clears it both ways: p has no removable mutexes left,
		// and no row with q as aId remains.
		positionService.removeMutexPosition(q.getId(), new ArrayList<Long>(Arrays.asList(p.getId())));
		assertEquals(0, positionService.findRemoveMutexPositions(search, 1, 10).getTotalcount().intValue());
		assertTrue(mutexService.findList(m).isEmpty());
	}

	/**
	 * Each page row is cast to Position.
	 */
	static List<Long> ids(PageList page) {
		List<Long> ids = new ArrayList<Long>();
		for (Object o : page.getDataList()) {
			ids.add(((Position) o).getId());
		}
		return ids;
	}

	@Test
	void positionsOfOrgsAndUsersAndTheirRemoval() {
		Org root = root("T8POS");
		Org a = org(root, "T8PA", null);
		User u = user(a, "T8PU");
		App app = app("T8PAPP");
		Position p = position("T8PP", app.getId());
		Position q = position("T8PQ");
		// p is bound to org a with 0L, paired as mutex with q, and assigned to user u in a with
		// type 2, so its removal has each kind of link to clear.
		orgService.bindPosition(a.getId(), p.getId(), 0L);
		positionService.saveMutexPosition(p.getId(), new ArrayList<Long>(Arrays.asList(q.getId())));
		userService.authPosition(Arrays.asList(up(u, p, a, 2)));

		assertEquals(Arrays.asList(p.getId()), ids(positionService.findPostionByOrgId(a.getId())));
		Position byOrg = new Position();
		byOrg.setOrgId(a.getId());
		assertEquals(Arrays.asList(p.getId()), ids(positionService.findOrgBinPositionPage(byOrg, 1, 10)));
		User holder = new User();
		holder.setPositionId(p.getId());
		PageList users = positionService.findUserByPostion(holder, 1, 10);
		assertEquals(u.getId(), ((User) users.getDataList().get(0)).getId());

		// Removing p also clears u's assignment, a's binding, u's accounts in p's app, and the
		// mutex row seen from q.
		assertEquals(100000001, positionService.removeByIds(new Long[] { p.getId() }).getCode());
		assertNull(positionService.findById(p.getId()));
		assertEquals(0, positionService.findUserByPostion(holder, 1, 10).getTotalcount().intValue());
		assertTrue(positionService.findPostionByOrgId(a.getId()).isEmpty());
		assertTrue(accounts(u, app).isEmpty());
		Mutex m = new Mutex();
		m.setaId(q.getId());
		assertTrue(mutexService.findList(m).isEmpty());
	}

	static List<Long> ids(List<Position> list) {
		List<Long> ids = new ArrayList<Long>();
		for (Position p : list) {
			ids.add(p.getId());
		}
		return ids;
	}

	@Test
	void assignmentOpensAndRemovesAccounts() {
		Org root = root("T8ASN");
		Org a = org(root, "T8AA", null);
		User u = user(a, "T8AU");
		App app1 = app("T8AAPP1");
		App app2 = app("T8AAPP2");
		Position p1 = position("T8AP1", app1.getId());
		Position p2 = position("T8AP2", app2.getId());
		Position p3 = position("T8AP3");

		// Assigning p1, which is bound to app1, opens one account for u in app1.
		userService.authPosition(new Long[] { u.getId() }, new Long[] { p1.getId() }, a.getId(), 1);
		assertEquals(1, accounts(u, app1).size());
		// A second call with p2 and the same type 1 leaves p2 as u's only position. It closes the
		// app1 account and opens one in app2.
		userService.authPosition(new Long[] { u.getId() }, new Long[] { p2.getId() }, a.getId(), 1);
		UserPosition mine = new UserPosition();
		mine.setUserId(u.getId());
		PageList page = userPositionService.findAuthPositions(mine, 1, 10);
		assertEquals(1, page.getTotalcount().intValue());
		// Rows of this page are maps, and POSITION_ID is read from its string form.
		assertEquals(p2.getId(), Long.valueOf(((Map) page.getDataList().get(0)).get("POSITION_ID").toString()));
		assertTrue(accounts(u, app1).isEmpty());
		assertEquals(1, accounts(u, app2).size());

		// p3 is assigned and p2 cancelled in one call: u still holds one position, and the app2
		// account is closed.
		userService.authAndCancelPosition(Arrays.asList(up(u, p3, a, 2)), Arrays.asList(up(u, p2, a, 1)));
		assertEquals(1, userPositionService.findAuthPositions(mine, 1, 10).getTotalcount().intValue());
		assertTrue(accounts(u, app2).isEmpty());

		positionService.saveMutexPosition(p3.getId(), new ArrayList<Long>(Arrays.asList(p1.getId())));
		// u now holds p3, which is mutex with p1, so asking about p1 gives 1 and asking about p2
		// gives 0.
		assertEquals(1, userService.findMutexPosition(new Long[] { u.getId() }, new Long[] { p1.getId() }).getCode());
		assertEquals(0, userService.findMutexPosition(new Long[] { u.getId() }, new Long[] { p2.getId() }).getCode());
	}
}
