/*
 * Checks the app function service. Functions form one tree per app, and a top function's parent id
 * equals its app id. Save and edit keep each node's idPath, namePath and snPath, including those
 * of its descendants, in step with its ancestors. Extra attributes come back with upper-case keys,
 * and an edit replaces the whole map. Removal gives code 100000002 while a function still has
 * children or relations. Relations between functions are added and removed, and import and export
 * of flat rows are checked to round-trip.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.AppFuncM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T9", id = 9001, loginName = "t9admin")
class AppFuncServiceTest {

	@Resource
	AppFuncService appFuncService;

	static AppFunc func(long appId, Long parentId, String sn, String name) {
		AppFunc func = new AppFunc();
		func.setAppId(appId);
		func.setParentId(parentId);
		func.setSn(sn);
		func.setName(name);
		return func;
	}

	AppFunc save(long appId, Long parentId, String sn, String name) {
		AppFunc func = func(appId, parentId, sn, name);
		appFuncService.save(func);
		return func;
	}

	@Test
	void treePathsAttributesAndRemovalRules() {
		// The parent id equals the app id 9100, which makes this a top function, and a second
		// function with the same sn in the same app is refused.
		AppFunc root = func(9100L, 9100L, "t9root", "Root");
		root.setExtraAttrs(Collections.singletonMap("url", "/r"));
		appFuncService.save(root);
		assertEquals(100000003, appFuncService.save(func(9100L, 9100L, "t9root", "X")).getCode());
		AppFunc child = save(9100L, root.getId(), "t9child", "Child");
		AppFunc grand = save(9100L, child.getId(), "t9grand", "Grand");
		// idPath lists only the ancestors, each followed by a slash: for grand this is
		// /rootId/childId/.
		assertEquals("/" + root.getId() + "/" + child.getId() + "/", appFuncService.findById(grand.getId()).getIdPath());

		AppFunc loaded = appFuncService.findById(root.getId());
		// The key was saved as url and comes back as URL.
		assertEquals("/r", loaded.getExtraAttrs().get("URL"));
		loaded.setName("Top");
		loaded.setExtraAttrs(Collections.singletonMap("icon", "i"));
		assertEquals(100000001, appFuncService.edit(loaded).getCode());
		// Renaming the root rewrites the namePath of its grandchild, and the attribute map that
		// now holds only icon has dropped URL.
		assertEquals("/Top/Child/", appFuncService.findById(grand.getId()).getNamePath());
		assertEquals(Collections.singletonMap("ICON", "i"), appFuncService.findById(root.getId()).getExtraAttrs());

		AppFunc children = new AppFunc();
		children.setParentId(root.getId());
		// The check asks whether any function has the given parentId: the root has a child, while
		// grand has none.
		assertTrue(appFuncService.isContainChildNode(children));
		children.setParentId(grand.getId());
		assertFalse(appFuncService.isContainChildNode(children));

		assertEquals(100000002, appFuncService.removeByIds(new Long[] { root.getId() }).getCode());
		// The batch fails even though it holds both grand and its parent child, so each id is
		// checked for children before any deletion. Removing them one at a time, leaf first,
		// succeeds.
		assertEquals(100000002, appFuncService.removeByIds(new Long[] { grand.getId(), child.getId() }).getCode());
		for (AppFunc func : new AppFunc[] { grand, child, root }) {
			assertEquals(100000001, appFuncService.removeByIds(new Long[] { func.getId() }).getCode());
		}
	}

	/** Edits given without extra attributes: an sn change, then a move under another parent. */
	@Test
	void descendantPathsFollowSnAndParentEdits() {
		AppFunc top = save(9400L, 9400L, "t9top", "Top");
		AppFunc other = save(9400L, 9400L, "t9other", "Other");
		AppFunc mid = save(9400L, top.getId(), "t9mid", "Mid");
		AppFunc leaf = save(9400L, mid.getId(), "t9leaf", "Leaf");
		top.setSn("t9top2");
		assertEquals(100000001, appFuncService.edit(top).getCode());
		// The sn change on top rewrites leaf's snPath two levels down.
		assertEquals("/t9top2/t9mid/", appFuncService.findById(leaf.getId()).getSnPath());
		mid.setParentId(other.getId());
		// Moving mid under other rewrites both the idPath and the snPath of leaf, which sits below
		// mid.
		assertEquals(100000001, appFuncService.edit(mid).getCode());
		AppFunc moved = appFuncService.findById(leaf.getId());
		assertEquals("/" + other.getId() + "/" + mid.getId() + "/", moved.getIdPath());
		assertEquals("/t9other/t9mid/", moved.getSnPath());
	}

	static AppFuncM relation(AppFunc src, AppFunc dest) {
		AppFuncM m = new AppFuncM();
		m.setSrcFuncId(src.getId());
		m.setDestFuncId(dest.getId());
		// Each relation is built with a destZdId of -1.
		m.setDestZdId(-1L);
		return m;
	}

	@Test
	void relationsBetweenFunctions() {
		AppFunc a = save(9200L, 9200L, "t9ra", "A");
		AppFunc b = save(9200L, 9200L, "t9rb", "B");
		AppFunc c = save(9200L, b.getId(), "t9rc", "C");
		List<AppFuncM> none = Collections.emptyList();
		// The second list adds relations and the third removes them; here a gains links to b and
		// to c.
		appFuncService.saveRelationFuncsById(a.getId(), Arrays.asList(relation(a, b), relation(a, c)), none);
		List<Map> bound = appFuncService.findBindAppFuncsById(a.getId());
		assertEquals(2, bound.size());
		// The second row is for c, and its DEST_FUNC_PATH lists sn-name pairs from the top
		// function down to c itself.
		assertEquals("/t9rb-B/t9rc-C", bound.get(1).get("DEST_FUNC_PATH"));
		appFuncService.saveRelationFuncsAdd(relation(b, c));
		// Adding the same relation twice leaves a single binding.
		appFuncService.saveRelationFuncsAdd(relation(b, c));
		assertEquals(1, appFuncService.findBindAppFuncsById(b.getId()).size());

		List<AppFunc> targets = appFuncService.findRelationAppFuncsById(a.getId());
		assertEquals(Arrays.asList(b.getId(), c.getId()), Arrays.asList(targets.get(0).getId(), targets.get(1).getId()));
		// The first target, b, carries its own relation to c in relationFunc.
		assertEquals(c.getId(), targets.get(0).getRelationFunc().get(0).getId());
		assertEquals(2, appFuncService.findBindAppFuncsByAppId(9200L).size());
		AppFunc filter = new AppFunc();
		filter.setSn("t9ra");
		// findList also fills relationFunc, here with a's two targets.
		assertEquals(2, appFuncService.findList(filter).get(0).getRelationFunc().size());

		// a still has relations, so it cannot be removed until they are taken out by passing them
		// in the removal list below.
		assertEquals(100000002, appFuncService.removeByIds(new Long[] { a.getId() }).getCode());
		appFuncService.saveRelationFuncsById(a.getId(), none, Arrays.asList(relation(a, b), relation(a, c)));
		appFuncService.removeRelationFuncsAdd(relation(b, c));
		assertEquals(0, appFuncService.findBindAppFuncsByAppId(9200L).size());
		assertEquals(100000001, appFuncService.removeByIds(new Long[] { a.getId() }).getCode());
	}

	/**
	 * The keys match the export columns, and NAME is the sn in upper case.
	 */
	static Map<String, String> row(String parent, String sn, String isDefault, String status, String type) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("PARENT_ID", parent);
		row.put("SN", sn);
		row.put("NAME", sn.toUpperCase());
		row.put("IS_DEFAULT", isDefault);
		row.put("STATUS", status);
		row.put("INFO", "");
		row.put("TYPE", type);
		return row;
	}

	@Test
	void importThenExportKeepsTheTree() {
		// The rows are given child first, and the parent value of the last row marks it as top.
		// The import therefore resolves parents by sn rather than by row order.
		List rows = new ArrayList(Arrays.asList(row("t9menu", "t9btn", "否", "启用", "t9type"),
				row("t9type", "t9menu", "是", "停用", "t9type"), row("无", "t9type", "是", "启用", "")));
		appFuncService.importFunc(9300L, rows);
		// importFunc drains the list it is given, which is why copies are passed further down.
		assertTrue(rows.isEmpty());
		AppFunc filter = new AppFunc();
		filter.setAppId(9300L);
		List exported = appFuncService.export(filter);
		assertEquals(3, exported.size());
		// The exported row for the button matches its import row word for word, including the flag
		// texts.
		assertEquals("{PARENT_ID=t9menu, SN=t9btn, NAME=T9BTN, IS_DEFAULT=否, STATUS=启用, INFO=, TYPE=t9type}",
				exported.get(2).toString());

		appFuncService.importFunc(9301L, new ArrayList(exported));
		filter.setAppId(9301L);
		assertEquals(exported, appFuncService.export(filter));
		((Map) exported.get(0)).put("NAME", "Renamed");
		// Importing rows whose sn already exists in the app updates those functions, so the new
		// name shows up in the export.
		appFuncService.importFunc(9301L, new ArrayList(exported));
		assertEquals("Renamed", ((Map) appFuncService.export(filter).get(0)).get("NAME"));
	}
}
