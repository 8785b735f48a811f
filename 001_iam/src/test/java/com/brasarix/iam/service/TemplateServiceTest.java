/*
 * Tests the template, terminal, interface and interface log services while logged in as company
 * T9. The template test checks three cases: a second template with the same sn is refused, an edit
 * to a different sn is refused, and an edit whose sn differs only in letter case is accepted. The
 * other test walks each record through save, status change, lookup and removal.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.sys.Interface;
import com.brasarix.iam.model.sys.InterfaceLog;
import com.brasarix.iam.model.sys.Template;
import com.brasarix.iam.model.sys.Terminal;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T9", id = 9001, loginName = "t9admin")
class TemplateServiceTest {

	@Resource
	TemplateService templateService;
	@Resource
	TerminalService terminalService;
	@Resource
	InterfaceService interfaceService;
	@Resource
	InterfaceLogService interfaceLogService;

	/**
	 * Builds an unsaved template whose name equals its sn.
	 */
	static Template template(String sn) {
		Template template = new Template();
		template.setSn(sn);
		template.setName(sn);
		return template;
	}

	@Test
	void templateSnIsUniqueThenFixed() {
		Template template = template("t9tpl");
		template.setContent("${user.sn}");
		assertEquals(100000001, templateService.save(template).getCode());
		// A second template with sn t9tpl is refused, with a different code from the first save.
		assertEquals(100000003, templateService.save(template("t9tpl")).getCode());
		// The edit reuses the saved id but asks for sn t9other, which returns yet another code.
		Template edit = template("t9other");
		edit.setId(template.getId());
		assertEquals(100000002, templateService.edit(edit).getCode());
		// Changing the sn only in letter case, to T9TPL, is accepted together with the new
		// content.
		edit.setSn("T9TPL");
		edit.setContent("${user.name}");
		assertEquals(100000001, templateService.edit(edit).getCode());
		assertEquals("${user.name}", templateService.findById(template.getId()).getContent());
		Template filter = new Template();
		filter.setSn("T9TPL");
		// The name t9other comes from the reused edit object, which was saved by the second,
		// accepted edit.
		assertEquals("t9other", templateService.findPage(filter, 1, 10).getDataList().get(0).getName());
		templateService.removeByIds(new Long[] { template.getId() });
		assertEquals(0, templateService.findList(filter).size());
	}

	@Test
	void terminalsInterfacesAndTheirLogs() {
		Terminal terminal = new Terminal();
		terminal.setMacAddress("t9-mac");
		terminal.setType(1);
		terminalService.save(terminal);
		// For terminals, sfyx changes type from 1 to 0, and delete by MAC address returns 1 here,
		// after which the terminal is gone.
		terminalService.sfyx(new Long[] { terminal.getId() });
		assertEquals(Integer.valueOf(0), terminalService.findById(terminal.getId()).getType());
		assertEquals(1, terminalService.delete("t9-mac"));
		assertNull(terminalService.findById(terminal.getId()));

		Interface api = new Interface();
		api.setSn("t9api");
		interfaceService.save(api);
		Long[] ids = { api.getId() };
		// For interfaces, sfyx sets status 1 and sfyxStop sets status 2.
		interfaceService.sfyx(ids);
		assertEquals(Integer.valueOf(1), interfaceService.findById(api.getId()).getStatus());
		interfaceService.sfyxStop(ids);
		Interface filter = new Interface();
		filter.setSn("t9api");
		assertEquals(Integer.valueOf(2), interfaceService.findByObject(filter).getStatus());

		InterfaceLog log = new InterfaceLog();
		log.setInterfaceId(api.getId());
		log.setContent("sent");
		interfaceLogService.save(log);
		// The same log object is edited after the save, so it reuses the id that the save
		// assigned.
		log.setStatus(1);
		interfaceLogService.edit(log);
		InterfaceLog logs = new InterfaceLog();
		logs.setInterfaceId(api.getId());
		assertEquals(Integer.valueOf(1), interfaceLogService.findPage(logs, 1, 10).getDataList().get(0).getStatus());
		// The log is removed before its interface; both lookups then come back empty.
		interfaceLogService.removeByIds(new Long[] { log.getId() });
		interfaceService.removeByIds(ids);
		assertEquals(0, interfaceLogService.findList(logs).size());
		assertNull(interfaceService.findById(api.getId()));
	}
}
