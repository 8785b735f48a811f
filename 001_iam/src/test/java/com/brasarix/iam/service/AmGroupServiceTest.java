/*
 * Tests group membership, dynamic group rules and group grants through the AM group services.
 * Users are written directly into IM_USER under company T10. Ids for users, apps, functions and
 * positions all come from amGroupService's sequence, so apps, functions and positions exist here
 * only as ids. addgroupacct takes comma-separated user ids and group ids and links every user to
 * every group.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.am.Group;
import com.brasarix.iam.model.am.GroupDynamic;
import com.brasarix.iam.model.am.GroupFuncModel;
import com.brasarix.iam.model.am.UserGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T10", id = 10, loginName = "t10")
class AmGroupServiceTest {

	@Resource
	AmGroupService amGroupService;
	@Resource
	AmGroupDynamicService amGroupDynamicService;
	@Resource
	AmGroupAppService amGroupAppService;
	@Resource
	AmGroupAppFuncService amGroupAppFuncService;
	@Resource
	JdbcService jdbcService;

	@Test
	void usersInAndOutOfGroups() {
		Long staff = group("T10_STAFF"), other = group("T10_OTHER");
		Long ann = user("T10_ANN"), bob = user("T10_BOB"), carl = user("T10_CARL");

		amGroupService.addgroupacct(ann + "," + bob, "" + staff);
		// ann is added to staff a second time, yet staff lists her once.
		amGroupService.addgroupacct("" + ann, staff + "," + other);
		// The list is sorted so the check does not depend on the order findUser returns.
		assertEquals(Arrays.asList(ann, bob), sorted(amGroupAppService.findUser(staff)));
		assertEquals(Arrays.asList(ann), amGroupAppService.findUser(other));

		UserGroup members = new UserGroup();
		members.setGroupId(staff);
		assertEquals(2, amGroupService.findusergroupid(members, 1, 10).getTotalcount().intValue());
		// Page 2 with page size 1: the total stays 2 and one row is returned.
		PageList links = amGroupService.findByGroupId(members, 2, 1);
		assertEquals(2, links.getTotalcount().intValue());
		assertEquals(1, links.getDataList().size());

		UserGroup outsider = new UserGroup();
		outsider.setGroupId(staff);
		outsider.setUserId(carl);
		// With carl, who is not in staff, the total is 1; with ann, who is, it is 0. ann is still
		// in staff afterwards, as the last check shows.
		assertEquals(1, amGroupService.removeusergroupid(outsider, 1, 10).getTotalcount().intValue());
		outsider.setUserId(ann);
		assertEquals(0, amGroupService.removeusergroupid(outsider, 1, 10).getTotalcount().intValue());

		amGroupService.removegroupacct("" + bob, "" + staff);
		assertEquals(Arrays.asList(ann), amGroupAppService.findUser(staff));
	}

	@Test
	void dynamicGroupMembersAndRules() {
		Long dynamic = group("T10_DYNAMIC");
		amGroupService.addgroupacct("" + user("T10_DAN"), "" + dynamic);
		GroupDynamic rule = new GroupDynamic();
		rule.setGroupId(dynamic);
		rule.setType("1");
		rule.setValue("T10");
		amGroupDynamicService.save(rule);

		UserGroup members = new UserGroup();
		members.setGroupId(dynamic);
		assertEquals(1, amGroupDynamicService.findusergroupid(members, 1, 10).getTotalcount().intValue());
		// Takes the group id as a string and empties the group's members; removeGroupId then
		// deletes the group's rules.
		amGroupDynamicService.removeUserGroud("" + dynamic);
		assertTrue(amGroupAppService.findUser(dynamic).isEmpty());
		amGroupDynamicService.removeGroupId(dynamic);
		assertNull(amGroupDynamicService.findById(rule.getId()));
	}

	@Test
	void groupGrantsAppsAndFunctions() {
		Long group = group("T10_GRANTS");
		Long eve = user("T10_EVE");
		amGroupService.addgroupacct("" + eve, "" + group);
		Long app1 = seq(), app2 = seq(), app3 = seq(), func = seq();

		// saveGroupApp replaces the group's grants, so the second call keeps app2 only, and its
		// null function list leaves no functions.
		grant(group, Arrays.asList(app1, app2), Arrays.asList(func));
		assertEquals(new HashSet<Long>(Arrays.asList(app1, app2)), amGroupAppService.findAppIdsByGroupId(group));
		assertEquals(Collections.singleton(func), amGroupAppFuncService.findAppFuncIdsByGroupId(group));
		grant(group, Arrays.asList(app2), null);
		assertEquals(Collections.singleton(app2), amGroupAppService.findAppIdsByGroupId(group));
		assertTrue(amGroupAppFuncService.findAppFuncIdsByGroupId(group).isEmpty());

		// judgePowerIds: the apps the user gets both through a group and through a position
		Long position = seq();
		// The position links are inserted by SQL because no service used here writes them.
		jdbcService.executeSql("INSERT INTO IM_USER_POSITION (ID, USER_ID, POSITION_ID) VALUES (?, ?, ?)", seq(), eve,
				position);
		for (Long app : Arrays.asList(app2, app3))
			jdbcService.executeSql("INSERT INTO IM_POSITION_APP (ID, POSITION_ID, APP_ID) VALUES (?, ?, ?)", seq(),
					position, app);
		// app1 is no longer granted to the group and app3 comes only through the position, so app2
		// alone remains.
		assertEquals(Collections.singleton(app2), amGroupAppService.judgePowerIds(eve));
	}

	@Test
	void removeByIdsDropsGroupsWithTheirMembersAndGrants() {
		Long group = group("T10_GONE"), kept = group("T10_KEPT");
		Long fay = user("T10_FAY");
		amGroupService.addgroupacct("" + fay, group + "," + kept);
		grant(group, Arrays.asList(seq()), Arrays.asList(seq()));

		// Removing the group also drops its members and both kinds of grant, while fay stays in
		// the kept group.
		assertTrue(amGroupService.removeByIds(new Long[] { group }).getSuccess());
		assertNull(amGroupService.findById(group));
		assertTrue(amGroupAppService.findUser(group).isEmpty());
		assertTrue(amGroupAppService.findAppIdsByGroupId(group).isEmpty());
		assertTrue(amGroupAppFuncService.findAppFuncIdsByGroupId(group).isEmpty());
		assertEquals(Arrays.asList(fay), amGroupAppService.findUser(kept));
	}

	private void grant(Long group, List<Long> apps, List<Long> funcs) {
		GroupFuncModel grants = new GroupFuncModel();
		grants.setGroupId(group);
		grants.setApps(new ArrayList<Long>(apps));
		// A null function list is passed on as null rather than as an empty list.
		grants.setAppfuns(funcs == null ? null : new ArrayList<Long>(funcs));
		amGroupAppFuncService.saveGroupApp(grants);
	}

	private Long group(String sn) {
		Group group = new Group();
		group.setSn(sn);
		group.setName(sn);
		group.setType(1);
		amGroupService.save(group);
		return group.getId();
	}

	private Long user(String sn) {
		Long id = seq();
		// Company T10 matches the @LoggedIn company of the class.
		jdbcService.executeSql("INSERT INTO IM_USER (ID, SN, NAME, COMPANY_SN) VALUES (?, ?, ?, 'T10')", id, sn, sn);
		return id;
	}

	private Long seq() {
		return Long.valueOf(amGroupService.getSeqId());
	}

	/**
	 * Sorts in place and returns the same list.
	 */
	private static List<Long> sorted(List<Long> ids) {
		Collections.sort(ids);
		return ids;
	}
}
