/*
 * Checks the dictionary and element services under tenant T9. Each service refuses, with code
 * 100000003, a save that repeats an sn or an edit that changes one, and refuses removal while the
 * row is still referred to. A dictionary counts as used when an element's config holds
 * "dictionarySn,itemId". An element counts as used when an app's modelConfig or an app function
 * refers to its id. Rows whose id has an extra 7 appended check that a reference must match the
 * whole id.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppDictionary;
import com.brasarix.iam.model.im.AppElement;
import com.brasarix.iam.model.im.AppFunc;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T9", id = 9001, loginName = "t9admin")
class AppDictionaryServiceTest {

	@Resource
	AppDictionaryService appDictionaryService;
	@Resource
	AppElementService appElementService;
	@Resource
	AppService appService;
	@Resource
	AppFuncService appFuncService;

	/**
	 * A null parentId makes a top-level dictionary, and the name is set equal to the sn.
	 */
	static AppDictionary dict(String sn, Long parentId) {
		AppDictionary dict = new AppDictionary();
		dict.setSn(sn);
		dict.setName(sn);
		dict.setParentId(parentId);
		return dict;
	}

	static AppElement element(String sn, String config) {
		AppElement element = new AppElement();
		element.setSn(sn);
		element.setName(sn);
		element.setConfig(config);
		return element;
	}

	@Test
	void dictionariesKeepTheirSnAndStayWhileUsed() {
		AppDictionary top = dict("t9dict", null);
		top.setIsOne(1);
		assertEquals(100000001, appDictionaryService.save(top).getCode());
		assertEquals(100000003, appDictionaryService.save(dict("t9dict", null)).getCode());
		AppDictionary item = dict("t9item", top.getId());
		appDictionaryService.save(item);
		// The item was saved without isOne, yet it reads back as 1, the value set on its top
		// dictionary.
		assertEquals(Integer.valueOf(1), appDictionaryService.findById(item.getId()).getIsOne());
		assertTrue(appDictionaryService.findAll().stream().anyMatch(d -> d.getId().equals(top.getId())));
		// findAll lists the top dictionary but not the item under it.
		assertFalse(appDictionaryService.findAll().stream().anyMatch(d -> d.getId().equals(item.getId())));

		AppDictionary edit = dict("t9other", top.getId());
		edit.setId(item.getId());
		// Changing the sn on an edit is refused, and the same edit succeeds once the saved sn is
		// restored.
		assertEquals(100000003, appDictionaryService.edit(edit).getCode());
		edit.setSn("t9item");
		edit.setName("Item");
		assertEquals(100000001, appDictionaryService.edit(edit).getCode());

		// The element's config names the top dictionary's sn and the item's id, which blocks
		// removal of both the item and its top dictionary.
		AppElement element = element("t9byitem", "t9dict," + item.getId());
		appElementService.save(element);
		assertEquals(100000003, appDictionaryService.removeByIds(new Long[] { top.getId() }).getCode());
		assertEquals(100000003, appDictionaryService.removeByIds(new Long[] { item.getId() }).getCode());
		appElementService.removeByIds(new Long[] { element.getId() });
		// The item's id with a 7 appended is a different number, so after this save both removals
		// succeed.
		appElementService.save(element("t9byother", "t9dict," + item.getId() + "7")); // another id, not the item's
		assertEquals(100000001, appDictionaryService.removeByIds(new Long[] { item.getId() }).getCode());
		assertEquals(100000001, appDictionaryService.removeByIds(new Long[] { top.getId() }).getCode());
	}

	@Test
	void elementsKeepTheirSnAndStayWhileUsed() {
		AppElement element = element("t9elem", null);
		assertEquals(100000001, appElementService.save(element).getCode());
		// A second element with an sn already in use is refused with 100000003, and an edit that
		// changes the sn is refused in the same way.
		assertEquals(100000003, appElementService.save(element("t9elem", null)).getCode());
		AppElement edit = element("t9other", null);
		edit.setId(element.getId());
		assertEquals(100000003, appElementService.edit(edit).getCode());
		edit.setSn("t9elem");
		assertEquals(100000001, appElementService.edit(edit).getCode());

		App app = new App();
		app.setSn("t9elemapp");
		app.setName("t9elemapp");
		app.setModelConfig("{\"element\":" + element.getId() + "}");
		appService.save(app);
		Long[] ids = { element.getId() };
		// Removal is refused while the app's modelConfig holds the element id, and the message
		// names the blocking app in square brackets.
		assertTrue(appElementService.removeByIds(ids).getMsg().contains("[t9elemapp]"));
		appService.removeByIds(new Long[] { app.getId() });

		AppFunc func = new AppFunc();
		// A function whose appId and parentId equal the element id also keeps the element from
		// being removed.
		func.setAppId(element.getId());
		func.setParentId(element.getId());
		func.setSn("t9elemfunc");
		appFuncService.save(func);
		assertEquals(100000003, appElementService.removeByIds(ids).getCode());
		appFuncService.removeByIds(new Long[] { func.getId() });
		app.setSn("t9elemapp2");
		// The JSON number here is the element id with a 7 appended, so it no longer matches, and
		// the removal below succeeds.
		app.setModelConfig("{\"element\":" + element.getId() + "7}"); // another id, not the element's
		appService.save(app);
		assertEquals(100000001, appElementService.removeByIds(ids).getCode());
	}
}
