/*
 * Checks how the resource service stores a resource's time and IP rules, which arrive as
 * comma-separated id strings and are kept as link rows. It also checks how the service assigns
 * resources to users and groups. Ids come from the service's own sequence, and users are inserted
 * directly through JDBC under tenant T10. The rule links are read back through findAmTime and
 * findAmIp and compared as sets, so their order does not matter. Save and edit report success with
 * code 100000001, and an id list that does not parse throws NumberFormatException without leaving
 * any of its writes behind.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.am.Group;
import com.brasarix.iam.model.am.Ip;
import com.brasarix.iam.model.am.ResourceGroup;
import com.brasarix.iam.model.am.Time;
import com.brasarix.iam.model.im.UserResource;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T10", id = 10, loginName = "t10")
class AmResourceServiceTest {

	@Resource
	AmResourceService amResourceService;
	@Resource
	AmGroupService amGroupService;
	@Resource
	JdbcService jdbcService;

	@Test
	void resourceKeepsItsTimeAndIpRules() {
		// These are fresh sequence numbers used only as link ids; no time or IP policy rows are
		// created for them.
		Long t1 = seq(), t2 = seq(), t3 = seq(), ip1 = seq(), ip2 = seq();
		com.brasarix.iam.model.am.Resource resource = resource("T10_RES", t1 + "," + t2, "" + ip1);
		assertEquals(100000001, amResourceService.save(resource).getCode());
		assertEquals(ids(t1, t2), times(resource.getId()));
		assertEquals(ids(ip1), ips(resource.getId()));

		// An edit that carries only its lists.
		com.brasarix.iam.model.am.Resource edit = resource(null, "" + t3, ip1 + "," + ip2);
		edit.setId(resource.getId());
		// The edit replaces each list as a whole: the times t1,t2 become just t3, and the IPs ip1
		// become ip1,ip2.
		assertEquals(100000001, amResourceService.edit(edit).getCode());
		assertEquals(ids(t3), times(resource.getId()));
		assertEquals(ids(ip1, ip2), ips(resource.getId()));
		// No time rule: the IP rules are still written.
		edit = resource(null, null, "" + ip2);
		edit.setId(resource.getId());
		edit.setName("T10 renamed");
		assertEquals(100000001, amResourceService.edit(edit).getCode());
		assertEquals(ids(), times(resource.getId()));
		assertEquals(ids(ip2), ips(resource.getId()));
		com.brasarix.iam.model.am.Resource found = amResourceService.findById(resource.getId());
		assertEquals("T10 renamed", found.getName());
		// The url stays /t10 although the edit object carried a null url, because edits leave null
		// fields as stored.
		assertEquals("/t10", found.getUrl());
		// An empty time string on save writes no time links but still writes the IP links.
		com.brasarix.iam.model.am.Resource ipOnly = resource("T10_IP_ONLY", "", ip1 + "," + ip2);
		assertEquals(100000001, amResourceService.save(ipOnly).getCode());
		assertEquals(ids(ip1, ip2), ips(ipOnly.getId()));

		// A list that does not parse fails the call, and nothing of it is kept.
		assertThrows(NumberFormatException.class, () -> amResourceService.save(resource("T10_BAD", t1 + ";" + t2, "")));
		// No row is found, so the resource insert was undone along with the failed link write.
		assertEquals(0, jdbcService.findList("SELECT * FROM AM_RESOURCE WHERE SN = 'T10_BAD'").size());
		com.brasarix.iam.model.am.Resource bad = resource(null, t1 + ";" + t2, "");
		bad.setId(ipOnly.getId());
		assertThrows(NumberFormatException.class, () -> amResourceService.edit(bad));
		// The failed edit leaves the IP links of ipOnly as they were before it.
		assertEquals(ids(ip1, ip2), ips(ipOnly.getId()));
	}

	@Test
	void assignToUsersAndGroups() {
		com.brasarix.iam.model.am.Resource resource = resource("T10_ASSIGNED", "" + seq(), "" + seq());
		amResourceService.save(resource);
		Long res = resource.getId(), ann = user("T10_RANN"), bob = user("T10_RBOB");

		// Ann is assigned twice, first in the pair and then alone, yet the count below is 2, so a
		// repeated assignment adds no row.
		amResourceService.addresourceacct(ann + "," + bob, "" + res);
		amResourceService.addresourceacct("" + ann, "" + res);
		UserResource users = new UserResource();
		users.setResourceId(res);
		assertEquals(2, amResourceService.finduserresourceid(users, 1, 10).getTotalcount().intValue());
		amResourceService.removeresourceacct("" + ann, "" + res);
		assertEquals(1, amResourceService.finduserresourceid(users, 1, 10).getTotalcount().intValue());
		users.setUserId(ann);
		// With a user id in the filter, removeuserresourceid counts that user only when it no
		// longer holds the resource: ann, just removed, gives 1, and bob, still assigned, gives 0.
		assertEquals(1, amResourceService.removeuserresourceid(users, 1, 10).getTotalcount().intValue());
		users.setUserId(bob);
		assertEquals(0, amResourceService.removeuserresourceid(users, 1, 10).getTotalcount().intValue());

		Group group = new Group();
		group.setSn("T10_RES_GROUP");
		amGroupService.save(group);
		// Assigning the same group twice still leaves one group link, as the count of 1 shows.
		amResourceService.addresourcegroupacct("" + group.getId(), "" + res);
		amResourceService.addresourcegroupacct("" + group.getId(), "" + res);
		ResourceGroup groups = new ResourceGroup();
		groups.setResourceId(res);
		assertEquals(1, amResourceService.findgroupresourceid(groups, 1, 10).getTotalcount().intValue());
		groups.setGroupId(group.getId());
		// The group is still assigned, so it is not counted; once it is unassigned below, the find
		// gives 0 and this query gives 1.
		assertEquals(0, amResourceService.removegroupresourceid(groups, 1, 10).getTotalcount().intValue());
		amResourceService.removeresourcegroupacct("" + group.getId(), "" + res);
		assertEquals(0, amResourceService.findgroupresourceid(groups, 1, 10).getTotalcount().intValue());
		assertEquals(1, amResourceService.removegroupresourceid(groups, 1, 10).getTotalcount().intValue());
	}

	/**
	 * The url is set only when an sn is given, so an edit built with a null sn also carries a null
	 * url and leaves the stored url alone.
	 */
	private com.brasarix.iam.model.am.Resource resource(String sn, String timeId, String ipId) {
		com.brasarix.iam.model.am.Resource resource = new com.brasarix.iam.model.am.Resource();
		resource.setSn(sn);
		resource.setName(sn);
		resource.setUrl(sn == null ? null : "/t10");
		resource.setTimeId(timeId);
		resource.setIpId(ipId);
		return resource;
	}

	private Set<Long> times(Long resourceId) {
		return amResourceService.findAmTime(resourceId).stream().map(Time::getTimeId).collect(Collectors.toSet());
	}

	private Set<Long> ips(Long resourceId) {
		return amResourceService.findAmIp(resourceId).stream().map(Ip::getIpId).collect(Collectors.toSet());
	}

	private static Set<Long> ids(Long... ids) {
		return new HashSet<Long>(Arrays.asList(ids));
	}

	private Long user(String sn) {
		Long id = seq();
		// Users are created under company T10, the same tenant as the logged-in account.
		jdbcService.executeSql("INSERT INTO IM_USER (ID, SN, NAME, COMPANY_SN) VALUES (?, ?, ?, 'T10')", id, sn, sn);
		return id;
	}

	private Long seq() {
		return Long.valueOf(amResourceService.getSeqId());
	}
}
