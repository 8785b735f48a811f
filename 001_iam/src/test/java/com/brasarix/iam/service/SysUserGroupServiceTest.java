/*
 * Tests system user groups while logged in as company T12G. A helper saves an active group. One
 * test toggles the group's status through stop and start. The other binds the group to an account,
 * an app and an org, checks each link through its lookups and then removes it. The account and org
 * ids are fixed numbers with no rows created here; the app is saved so that its id can be bound
 * and then found through app type 1212.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sys.UserGroup;
import com.brasarix.iam.model.sys.UserGroupAcct;
import com.brasarix.iam.model.sys.UserGroupApp;
import com.brasarix.iam.model.sys.UserGroupOrg;

import java.util.Collections;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * System user groups and the accounts, apps and orgs bound to them.
 */
@IamTest
@LoggedIn(company = "T12G", id = 1210, loginName = "t12")
class SysUserGroupServiceTest {

	@Resource
	SysUserGroupService sysUserGroupService;
	@Resource
	SysUserGroupAcctService sysUserGroupAcctService;
	@Resource
	SysUserGroupAppService sysUserGroupAppService;
	@Resource
	SysUserGroupOrgService sysUserGroupOrgService;
	@Resource
	AppService appService;

	/**
	 * Every group is saved active, with status 1 and the name sn plus " name", which the app
	 * lookup checks later.
	 */
	private UserGroup group(String sn) {
		UserGroup group = new UserGroup();
		group.setSn(sn);
		group.setName(sn + " name");
		group.setStatus(1);
		sysUserGroupService.save(group);
		return group;
	}

	@Test
	void groupIsFoundBySnAndStoppedAndStarted() {
		UserGroup group = group("T12UG1");
		assertEquals(group.getId(), sysUserGroupService.findBySn("T12UG1").get(0).getId());
		// sfyxStop sets status 2 and sfyxStartUp sets it back to 1; both take an array of ids.
		sysUserGroupService.sfyxStop(new Long[] { group.getId() });
		assertEquals(2, sysUserGroupService.findById(group.getId()).getStatus().intValue());
		sysUserGroupService.sfyxStartUp(new Long[] { group.getId() });
		assertEquals(1, sysUserGroupService.findById(group.getId()).getStatus().intValue());
	}

	@Test
	void accountsAppsAndOrgsOfGroups() {
		UserGroup group = group("T12UG2");
		UserGroupAcct acct = new UserGroupAcct();
		acct.setAcctId(1211L);
		acct.setUserGroupId(group.getId());
		sysUserGroupAcctService.save(acct);
		// findByAcctIds returns the ids of the groups the account belongs to; after removal by
		// group id the list is empty.
		assertEquals(Collections.singletonList(group.getId()), sysUserGroupAcctService.findByAcctIds(1211L));
		sysUserGroupAcctService.removeByUserGroupId(group.getId());
		assertEquals(0, sysUserGroupAcctService.findByAcctIds(1211L).size());

		App app = new App();
		app.setSn("T12UGAPP");
		app.setName("T12UGAPP");
		// App type 1212 serves only as a key, so that findByAppTypePage can find the binding by
		// type.
		app.setAppTypeId(1212L);
		appService.save(app);
		UserGroupApp groupApp = new UserGroupApp();
		groupApp.setAppId(app.getId());
		groupApp.setUserGroupId(group.getId());
		sysUserGroupAppService.save(groupApp);
		UserGroupApp probe = new UserGroupApp();
		probe.setAppId(app.getId());
		// Rows from the app lookup carry the group's name, and rows from the type lookup carry its
		// sn.
		assertEquals("T12UG2 name", sysUserGroupAppService.findByAppPage(probe, 1, 10).getDataList().get(0).getName());
		probe = new UserGroupApp();
		probe.setAppTypeId(1212L);
		PageList<UserGroupApp> byType = sysUserGroupAppService.findByAppTypePage(probe, 1, 10);
		assertEquals(1, byType.getTotalcount().intValue());
		assertEquals("T12UG2", byType.getDataList().get(0).getSn());
		// Removing by app id clears the binding, so the same type query then counts zero.
		sysUserGroupAppService.removeByAppId(app.getId());
		assertEquals(0, sysUserGroupAppService.findByAppTypePage(probe, 1, 10).getTotalcount().intValue());

		UserGroupOrg groupOrg = new UserGroupOrg();
		groupOrg.setOrgId(1213L);
		groupOrg.setUserGroupId(group.getId());
		sysUserGroupOrgService.save(groupOrg);
		// The org side mirrors the account side: group ids by org, a paged list with the group sn,
		// and removal by org id.
		assertEquals(Collections.singletonList(group.getId()), sysUserGroupOrgService.findByOrgIds(1213L));
		UserGroupOrg orgProbe = new UserGroupOrg();
		orgProbe.setOrgId(1213L);
		assertEquals("T12UG2", sysUserGroupOrgService.findByOrgPage(orgProbe, 1, 10).getDataList().get(0).getSn());
		sysUserGroupOrgService.removeByOrgId(1213L);
		assertEquals(0, sysUserGroupOrgService.findByOrgIds(1213L).size());
	}
}
