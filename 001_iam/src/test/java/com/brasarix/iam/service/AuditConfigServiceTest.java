/*
 * Checks that saving a log config or report config for an opened tenant creates one menu function.
 * That function's methodName holds the config id and its class is the audit action. The parent of
 * the menu depends on the kind of config. Removing a config removes its menu, and a tenant opened
 * afterwards gets menus only for the configs still present. The current account is cleared after
 * each test so that the tenant opened here does not carry into later tests.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.LogConfig;
import com.brasarix.iam.model.sys.ReportConfig;

import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Audit log and report configs: each one is a menu function under the audit branch of every opened tenant.
 */
@IamTest
class AuditConfigServiceTest {

	@Resource
	SysCompanyService sysCompanyService;
	@Resource
	SysLogConfigService sysLogConfigService;
	@Resource
	SysReportConfigService sysReportConfigService;
	@Resource
	SysFuncService sysFuncService;

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}

	/** The menu functions of the current tenant that open the given config. */
	private List<Func> menus(Long configId) {
		Func probe = new Func();
		// The config id is stored as text in methodName, so filtering on it finds the menus for
		// that config.
		probe.setMethodName(String.valueOf(configId));
		return sysFuncService.findList(probe);
	}

	private Long parent(Long configId) {
		// Exactly one menu is expected per config in the current tenant.
		List<Func> menus = menus(configId);
		assertEquals(1, menus.size());
		assertEquals("com.brasarix.iam.cam.action.audit.AuditAction", menus.get(0).getClazzName());
		return menus.get(0).getParentId();
	}

	@Test
	void configsAreMenusOfTheAuditBranch() {
		SysCompanyServiceTest.open(sysCompanyService, "T12L");
		LogConfig log1 = new LogConfig();
		log1.setSn("T12LOG1");
		log1.setName("T12 log 1");
		log1.setType(1);
		sysLogConfigService.save(log1);
		LogConfig log2 = new LogConfig();
		log2.setSn("T12LOG2");
		log2.setName("T12 log 2");
		log2.setType(2);
		sysLogConfigService.save(log2);
		ReportConfig report = new ReportConfig();
		report.setSn("T12REP");
		report.setName("T12 report");
		sysReportConfigService.save(report);
		// Log type 1 goes under 107101, log type 2 under 107104 and the report under 107102.
		assertEquals(107101L, parent(log1.getId()).longValue());
		assertEquals(107104L, parent(log2.getId()).longValue());
		assertEquals(107102L, parent(report.getId()).longValue());

		sysLogConfigService.removeByIds(new Long[] { log1.getId() });
		sysReportConfigService.removeByIds(new Long[] { report.getId() });
		assertEquals(0, menus(log1.getId()).size());
		assertEquals(0, menus(report.getId()).size());

		// a tenant opened later gets the remaining configs as menus
		SysCompanyServiceTest.open(sysCompanyService, "T12M");
		// In the newly opened tenant, log2 gets its menu under 107104 again, while the removed
		// log1 gets none.
		assertEquals(107104L, parent(log2.getId()).longValue());
		assertEquals(0, menus(log1.getId()).size());
	}
}
