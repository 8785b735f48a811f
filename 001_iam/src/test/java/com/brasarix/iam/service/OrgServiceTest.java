/*
 * Checks the org service and the services tied to orgs for company T8, building each tree through
 * OrgFixture. The tests cover the id, sn and name paths kept on every org, and the refusal codes
 * for duplicate sn and unique extra fields. They also cover moves into an org's own subtree,
 * removal, and disabling. Further tests import and export orgs as maps of strings, bind apps,
 * positions, portal templates and app functions to orgs, and show org types and removal checks
 * under a changed current account.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.PageList;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.cam.OrgTreeNode;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgAppFunc;
import com.brasarix.iam.model.im.OrgType;
import com.brasarix.iam.model.im.Position;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.sys.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
class OrgServiceTest extends OrgFixture {

	@Resource
	SysFieldService sysFieldService;
	@Resource
	OrgPositionService orgPositionService;
	@Resource
	PositionService positionService;
	@Resource
	AppFuncService appFuncService;

	@Test
	void orgTreeKeepsPathsThroughSaveRenameAndMove() {
		// A path lists only the ancestors, each followed by a slash, so the root's own id path is
		// "/". b, under a under the root, gets "/<rootId>/<aId>/".
		Org root = root("T8TREE");
		assertEquals("/", root.getIdPath());
		Org a = org(root, "T8A", null);
		Org b = org(a, "T8B", null);
		Org c = org(root, "T8C", null);
		assertEquals("/" + root.getId() + "/" + a.getId() + "/", b.getIdPath());
		assertEquals("/T8TREE/T8A/", b.getSnPath());
		assertEquals("/T8TREE-name/T8A-name/", b.getNamePath());
		assertEquals(root.getOrgTypeId(), b.getOrgTypeId());

		a.setName("T8A-new");
		assertEquals(100000001, orgService.edit(a).getCode());
		// Renaming a rewrites the name path stored on its descendant b.
		assertEquals("/T8TREE-name/T8A-new/", orgService.findById(b.getId()).getNamePath());

		a.setParentId(c.getId());
		assertEquals(100000001, orgService.edit(a).getCode());
		// Moving a under c rebuilds b's id and sn paths so they run through c, for example
		// "/T8TREE/T8C/T8A/".
		assertEquals("/" + root.getId() + "/" + c.getId() + "/" + a.getId() + "/", orgService.findById(b.getId()).getIdPath());
		assertEquals("/T8TREE/T8C/T8A/", orgService.findById(b.getId()).getSnPath());

		Org q = new Org();
		q.setParentId(root.getId());
		// Once a sits beneath c, the root has a single child, c, and c is not a leaf.
		List<OrgTreeNode> children = orgService.findTreeNode(q);
		assertEquals(1, children.size());
		assertEquals(c.getId(), children.get(0).getId());
		assertFalse(children.get(0).getIsLeaf());

		q = new Org();
		q.setParentId(root.getId());
		q.setName("T8B");
		// A name search returns the tree from the root's child down to the match, c then a then b,
		// with only the matching node b flagged as highlighted.
		List<OrgTreeNode> found = orgService.findTreeNode(q);
		assertEquals(c.getId(), found.get(0).getId());
		OrgTreeNode hit = found.get(0).getChildren().get(0).getChildren().get(0);
		assertEquals(b.getId(), hit.getId());
		assertTrue(hit.isHighlight());
	}

	@Test
	void orgRulesRefuseWithTheirCodes() {
		Org root = root("T8RULE");
		// Defines an extra field T8CODE on this org type with isUnique 1, so no two orgs of the
		// type may share a T8CODE value.
		Field unique = new Field();
		unique.setObjId(root.getOrgTypeId());
		unique.setName("T8CODE");
		unique.setRemark("code");
		unique.setIsBasic(2);
		unique.setIsUnique(1);
		unique.setLen(20);
		sysFieldService.save(unique);
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("T8CODE", "T8-1");
		Org a = org(root, "T8RA", attrs);
		assertEquals("T8-1", a.getExtraAttrs().get("T8CODE"));
		Org b = org(a, "T8RB", null);

		Org dup = new Org();
		dup.setSn("T8RA");
		dup.setName("x");
		dup.setParentId(root.getId());
		dup.setOrgTypeId(root.getOrgTypeId());
		// dup repeats the sn of its sibling a and is refused with 100000003. With a fresh sn but
		// a's T8CODE value, it is refused with 100000002 instead.
		assertEquals(100000003, orgService.save(dup).getCode());
		dup.setSn("T8RX");
		dup.setExtraAttrs(attrs);
		assertEquals(100000002, orgService.save(dup).getCode());

		Org edit = orgService.findById(b.getId());
		edit.setSn("T8RB2");
		// An edit may not change an org's sn (100000003) or take a T8CODE value another org holds
		// (100000002). A free value such as T8-2 goes through, and a may change its own value to
		// T8-3.
		assertEquals(100000003, orgService.edit(edit).getCode());
		edit.setSn("T8RB");
		edit.getExtraAttrs().put("T8CODE", "T8-1");
		assertEquals(100000002, orgService.edit(edit).getCode());
		edit.getExtraAttrs().put("T8CODE", "T8-2");
		assertEquals(100000001, orgService.edit(edit).getCode());
		a.getExtraAttrs().put("T8CODE", "T8-3");
		assertEquals(100000001, orgService.edit(a).getCode());
		assertEquals("T8-2", orgService.findById(b.getId()).getExtraAttrs().get("T8CODE"));
		assertEquals("T8-3", orgService.findById(a.getId()).getExtraAttrs().get("T8CODE"));

		// Moving a under its own child b, or under itself, is refused with 100000008.
		assertEquals(100000008, orgService.move(a.getId(), b.getId()).getCode());
		assertEquals(100000008, orgService.move(a.getId(), a.getId()).getCode());
		a.setParentId(b.getId()); // an edit whose move is refused keeps the old parent
		assertEquals(100000008, orgService.edit(a).getCode());
		assertEquals(root.getId(), orgService.findById(a.getId()).getParentId());
		// Removing a while it still has child b is refused with 100000002.
		assertEquals(100000002, orgService.removeByIds(new Long[] { a.getId() }).getCode());

		// Disabling a also sets its descendant b to status 2. While a is disabled, b cannot be
		// enabled by an edit (100000002), and enabling a leaves b at 2.
		orgService.disabled(a.getId());
		assertEquals(Integer.valueOf(2), orgService.findById(b.getId()).getStatus());
		edit = orgService.findById(b.getId());
		edit.setStatus(1);
		assertEquals(100000002, orgService.edit(edit).getCode());
		orgService.enabled(a.getId());
		assertEquals(Integer.valueOf(1), orgService.findById(a.getId()).getStatus());
		assertEquals(Integer.valueOf(2), orgService.findById(b.getId()).getStatus());

		// b has no children of its own, so removing it succeeds and the row is gone.
		assertEquals(100000001, orgService.removeByIds(new Long[] { b.getId() }).getCode());
		assertNull(orgService.findById(b.getId()));
	}

	/** A path segment that only starts with the org's id does not make the target a descendant. */
	@Test
	void moveMatchesWholePathSegments() {
		// The rows are inserted with SQL so that their ids can be chosen. 881 is a prefix of the
		// segment 8812 in 88120's id path "/8812/". The move is still allowed, and 881's path
		// becomes "/8812/88120/".
		jdbcService.executeSql("INSERT INTO IM_ORG (ID, SN, NAME, PARENT_ID, ORG_TYPE_ID, SN_PATH, ID_PATH, NAME_PATH, STATUS, COMPANY_SN) VALUES "
				+ "(881, 'T8M1', 'm1', -1, 8, '/', '/', '/', 1, 'T8'), (8812, 'T8M2', 'm2', -1, 8, '/', '/', '/', 1, 'T8'), "
				+ "(88120, 'T8M3', 'm3', 8812, 8, '/T8M2/', '/8812/', '/m2/', 1, 'T8')");
		assertEquals(100000001, orgService.move(881L, 88120L).getCode());
		assertEquals("/8812/88120/", orgService.findById(881L).getIdPath());
	}

	@Test
	void importThenExport() {
		Org root = root("T8IMP");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// T8I1 names the root by its sn T8IMP as parent, and T8I2 names T8I1. The extra key T8NOTE
		// on T8I2's row ends up among T8I2's extra attributes.
		rows.add(row("T8I1", "T8IMP", "T8I1-name"));
		rows.add(row("T8I2", "T8I1", "T8I2-name"));
		rows.get(1).put("T8NOTE", "n2");
		assertEquals(100000001, orgService.importData(root.getOrgTypeId(), rows).getCode());
		rows.clear();
		// A row whose sn already exists updates that org. T8I2 is renamed, and its T8NOTE value
		// survives even though this file has no such key.
		rows.add(row("T8I2", "T8I1", "T8I2-renamed"));
		assertEquals(100000001, orgService.importData(root.getOrgTypeId(), rows).getCode());
		// A disabled org is still found by sn, as the org itself and as a parent.
		orgService.disabled(orgService.findByObject(sn("T8I1", root)).getId());
		rows.clear();
		rows.add(row("T8I1", "T8IMP", "T8I1-name"));
		rows.add(row("T8I3", "T8I1", "T8I3-name"));
		assertEquals(100000001, orgService.importData(root.getOrgTypeId(), rows).getCode());
		rows.clear();
		rows.add(new HashMap<String, Object>());
		// A row with no values at all fails the import with 100000005.
		assertEquals(100000005, orgService.importData(root.getOrgTypeId(), rows).getCode());

		Org q = new Org();
		q.setOrgTypeId(root.getOrgTypeId());
		// The export lists the root and the three imported orgs. The root's PARENT_SN is "-1", and
		// every other row names its parent by sn.
		List<Map<String, Object>> out = orgService.export(q);
		assertEquals(4, out.size());
		assertEquals("-1", out.get(0).get("PARENT_SN"));
		assertEquals("T8I1", out.get(2).get("PARENT_SN"));
		assertEquals("T8I2-renamed", out.get(2).get("NAME"));
		assertEquals("T8I1", out.get(3).get("PARENT_SN"));
		Org i2 = orgService.findById(orgService.findByObject(sn("T8I2", root)).getId());
		assertEquals("/T8IMP/T8I1/", i2.getSnPath());
		assertEquals("n2", i2.getExtraAttrs().get("T8NOTE"));

		// a new parent in the file moves the org with its children
		rows.clear();
		rows.add(row("T8I4", "T8IMP", "T8I4-name"));
		// T8I1 now names T8I4 as its parent, and T8I2 below it follows: its sn path becomes
		// "/T8IMP/T8I4/T8I1/".
		rows.add(row("T8I1", "T8I4", "T8I1-name"));
		assertEquals(100000001, orgService.importData(root.getOrgTypeId(), rows).getCode());
		assertEquals("/T8IMP/T8I4/T8I1/", orgService.findById(i2.getId()).getSnPath());

		// a row that cannot be saved fails the import, and no row of it is kept
		rows.clear();
		rows.add(row("T8I5", "T8IMP", "T8I5-name"));
		rows.add(row("T8I6", "T8NONE", "T8I6-name"));
		// T8NONE matches no org, so the second row fails with 100000002, and T8I5 from the first
		// row is not found afterwards either.
		assertEquals(100000002, orgService.importData(root.getOrgTypeId(), rows).getCode());
		assertNull(orgService.findByObject(sn("T8I5", root)));
	}

	private static Org sn(String sn, Org root) {
		Org q = new Org();
		q.setSn(sn);
		q.setOrgTypeId(root.getOrgTypeId());
		// Status is set to null explicitly, so the probe carries no status value.
		q.setStatus(null);
		return q;
	}

	/** The user check runs outside the operator's data scope: a user the operator cannot see still keeps the org. */
	@Test
	void removeRefusedWhileTheOrgHasUsers() {
		Org root = root("T8USR");
		Org a = org(root, "T8UA", null);
		// The user is created while the admin account is current, and the switch to account 880009
		// then makes the removal run as a different operator.
		user(a, "T8UU");
		login(880009L, "t8other");
		assertEquals(100000002, orgService.removeByIds(new Long[] { a.getId() }).getCode());
		assertNotNull(orgService.findById(a.getId()));
	}

	@Test
	void orgBindingsAndTheAppsAUserReaches() {
		Org root = root("T8BIND");
		Org a = org(root, "T8BA", null);
		Org b = org(a, "T8BB", null);
		App app1 = app("T8APP1");
		App app2 = app("T8APP2");
		orgService.bindApp(a.getId(), app1.getId(), 1L);
		// app1 is bound with 1L and app2 with 0L, and only app1 comes back as a default app.
		// Binding app2 a second time still leaves two app ids.
		orgService.bindApp(a.getId(), app2.getId(), 0L);
		orgService.bindApp(a.getId(), app2.getId(), 0L);
		assertEquals(2, orgService.findAppIdsByOrgId(a.getId()).size());
		assertEquals(Arrays.asList(app1.getId()), orgService.findDefaultAppIdsByOrgId(a.getId()));

		User u = user(b, "T8BU");
		// The user sits in b, a child of a, yet reaches both apps bound on a. The filter "APP2"
		// narrows the page to app2, and "T8NONE" narrows it to nothing.
		PageList page = orgService.findAppByFunc(u.getId(), null, null, 1, 10);
		assertEquals(2, page.getTotalcount().intValue());
		page = orgService.findAppByFunc(u.getId(), "APP2", null, 1, 10);
		assertEquals(app2.getId(), ((App) page.getDataList().get(0)).getId());
		assertEquals(0, orgService.findAppByFunc(u.getId(), "T8NONE", null, 1, 10).getDataList().size());
		orgService.unBindApp(a.getId(), app2.getId());
		assertEquals(Arrays.asList(app1.getId()), orgService.findAppIdsByOrgId(a.getId()));

		Position p = new Position();
		p.setSn("T8BP");
		p.setName("p");
		positionService.save(p);
		orgService.bindPosition(a.getId(), p.getId(), 1L);
		// The repeated bind leaves one position id, which is also the only default, since both
		// binds pass 1L.
		orgService.bindPosition(a.getId(), p.getId(), 1L);
		assertEquals(Arrays.asList(p.getId()), orgPositionService.findPositionIdsByOrgId(a.getId()));
		assertEquals(Arrays.asList(p.getId()), orgPositionService.findDefaultPositionIdsByOrgId(a.getId()));
		orgService.unBindPosition(a.getId(), p.getId());
		assertTrue(orgPositionService.findPositionIdsByOrgId(a.getId()).isEmpty());

		// A null template id is refused with 100000002. The id 8808 is stored as the org's
		// authPortalId, and cancelling sets it back to null.
		assertEquals(100000002, orgService.authOrgPortalTemplate(a.getId(), null).getCode());
		assertEquals(100000001, orgService.authOrgPortalTemplate(a.getId(), 8808L).getCode());
		assertEquals(Long.valueOf(8808L), orgService.findById(a.getId()).getAuthPortalId());
		assertEquals(100000001, orgService.cancelAuthOrgPortalTemplate(a.getId()).getCode());
		assertNull(orgService.findById(a.getId()).getAuthPortalId());

		OrgAppFunc bind = new OrgAppFunc();
		bind.setOrgId(b.getId());
		bind.setAppFuncId(8801L);
		List<OrgAppFunc> none = new ArrayList<OrgAppFunc>();
		// The first list is the bindings to add and the second the bindings to remove. Passing the
		// same binding as the removal list empties the function's bound orgs.
		appFuncService.saveOrgAppFuncs(8801L, Arrays.asList(bind), none);
		List<Map> orgs = appFuncService.findBindOrgById(8801L);
		// Bound orgs come back as maps, and the value under "id" is parsed from its string form to
		// compare with b's id.
		assertEquals(b.getId(), Long.valueOf(orgs.get(0).get("id").toString()));
		appFuncService.saveOrgAppFuncs(8801L, none, Arrays.asList(bind));
		assertTrue(appFuncService.findBindOrgById(8801L).isEmpty());
	}

	/**
	 * Every value is a string, as a row read from a file would be, and the sort number and status
	 * are both "1".
	 */
	static Map<String, Object> row(String sn, String parentSn, String name) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("SN", sn);
		row.put("PARENT_SN", parentSn);
		row.put("NAME", name);
		row.put("SORT_NUM", "1");
		row.put("STATUS", "1");
		return row;
	}

	@Test
	void orgTypesFollowTheAdminScope() {
		Org root = root("T8TYPE");
		// The type T8TYPE was already made by root above, so this second save with that sn is
		// refused with 100000003.
		assertEquals(100000003, orgTypeService.save(type("T8TYPE")).getCode());
		assertTrue(ids(orgTypeService.findAll()).contains(root.getOrgTypeId()));

		// Account 880009 with login name t8other does not see the type the admin made. The same id
		// with login name admin does, so the visibility here follows the login name.
		login(880009L, "t8other");
		assertFalse(ids(orgTypeService.findAll()).contains(root.getOrgTypeId()));
		login(880009L, "admin");
		assertTrue(ids(orgTypeService.findAll()).contains(root.getOrgTypeId()));

		CurrentAccount.setCurrentAccount(null); // no account to bind the new root org to: nothing stays
		assertEquals(100000003, orgTypeService.save(type("T8LOST")).getCode());
		assertEquals(0, jdbcService.findList("SELECT * FROM IM_ORG_TYPE WHERE SN = 'T8LOST'").size());

		login(ADMIN, "t8admin");
		// Removing the org type also removes its root org.
		assertEquals(100000001, orgTypeService.removeByIds(new Long[] { root.getOrgTypeId() }).getCode());
		assertNull(orgService.findById(root.getId()));
		assertNull(orgTypeService.findById(root.getOrgTypeId()));
	}

	static OrgType type(String sn) {
		OrgType type = new OrgType();
		type.setSn(sn);
		type.setName(sn);
		return type;
	}

	static List<Long> ids(List<OrgType> types) {
		// Keeps the order in which findAll returned the types.
		List<Long> ids = new ArrayList<Long>();
		for (OrgType t : types) {
			ids.add(t.getId());
		}
		return ids;
	}
}
