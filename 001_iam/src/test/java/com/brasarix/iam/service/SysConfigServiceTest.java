/*
 * Saves a design canvas JSON twice for company T3. After each pass it counts rows in the app type,
 * app, timer task, sync config and system config tables with raw SQL through JdbcService, so a
 * repeated save must give the same counts as the first. The canvas holds a range, an app inside
 * it, a timer, an LDAP node and an AD node.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.IamTest;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

@IamTest
class SysConfigServiceTest {

	/**
	 * The app's box (10 to 60 on both axes) lies inside the range's box (0 to 500), and the test
	 * expects T3APP to be typed T3RANGE; the LDAP and AD boxes lie outside it. The timer's
	 * configXml holds a real newline.
	 */
	private static final String DESIGN = "{\"states\":{"
			+ "\"r\":{\"type\":\"range\",\"props\":{\"sn\":\"T3RANGE\",\"name\":\"r\"},\"attr\":{\"x\":0,\"y\":0,\"width\":500,\"height\":500}},"
			+ "\"a\":{\"type\":\"app\",\"props\":{\"sn\":\"T3APP\",\"name\":\"a\",\"isView\":1},\"attr\":{\"x\":10,\"y\":10,\"width\":50,\"height\":50}},"
			+ "\"t\":{\"type\":\"timer\",\"props\":{\"sn\":\"T3TIMER\",\"name\":\"t\",\"cronExpression\":\"0 0 3 1 1 ?\",\"configXml\":\"<a>1</a>\n<b>2</b>\",\"syncApiId\":1,\"runClass\":\"t3.Task\"},\"attr\":{}},"
			+ "\"l\":{\"type\":\"ldap\",\"props\":{\"sn\":\"T3LDAP\",\"name\":\"l\",\"isView\":0,\"host\":\"127.0.0.1\",\"port\":\"389\",\"username\":\"cn=admin\",\"password\":\"p\",\"baseDn\":\"dc=t3\"},\"attr\":{\"x\":600,\"y\":0,\"width\":50,\"height\":50}},"
			+ "\"d\":{\"type\":\"ad\",\"props\":{\"sn\":\"T3AD\",\"name\":\"d\",\"isView\":0,\"host\":\"127.0.0.1\",\"port\":\"636\",\"username\":\"admin\",\"password\":\"p\",\"baseDn\":\"dc=t3\"},\"attr\":{\"x\":700,\"y\":0,\"width\":50,\"height\":50}}}}";

	@Resource
	SysConfigService sysConfigService;
	@Resource
	JdbcService jdbcService;

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}

	@Test
	void designCanvasBecomesAppsTasksAndSyncConfigsOnce() {
		// Sets company T3 directly; logout clears it after the test.
		CurrentAccount.setCurrentAccount(new CurrentAccount("T3"));
		// Two passes: the second save must leave every count as the first one did.
		for (int i = 0; i < 2; i++) {
			sysConfigService.saveDesignConfig(DESIGN);
			assertEquals(1, count("IM_APP_TYPE WHERE SN = 'T3RANGE' AND COMPANY_SN = 'T3'"));
			assertEquals(3, count("IM_APP WHERE SN IN ('T3APP', 'T3LDAP', 'T3AD') AND COMPANY_SN = 'T3'"));
			assertEquals(1, count("IM_APP A, IM_APP_TYPE T WHERE A.SN = 'T3APP' AND A.APP_TYPE_ID = T.ID AND T.SN = 'T3RANGE'"));
			assertEquals(1, count("IM_APP WHERE SN = 'T3AD' AND APP_TYPE_ID = 1000000040"));
			// The timer must be saved active, with a next execution time later than now.
			assertEquals(1, count("SYNC_TIMER_TASK WHERE SN = 'T3TIMER' AND STATUS = 1 AND NEXT_EXECUTE_TIME > NOW() AND COMPANY_SN = 'T3'"));
			// The underscore is escaped so that LIKE matches a literal underscore after the node
			// sn; the LDAP and AD nodes are expected to yield 6 and 7 sync configs.
			assertEquals(6, count("SYNC_CONFIG WHERE SN LIKE 'T3LDAP\\_%' AND COMPANY_SN = 'T3' AND STATUS = 1"));
			assertEquals(7, count("SYNC_CONFIG WHERE SN LIKE 'T3AD\\_%' AND COMPANY_SN = 'T3' AND STATUS = 1"));
			assertEquals(1, count("SYS_CONFIG WHERE NAME = 'SYS_DESIGN_CONFIG'"));
		}
		// The stored design comes back with each newline replaced by |TTT|, as in the timer's
		// configXml.
		assertEquals(DESIGN.replace("\n", "|TTT|"), sysConfigService.findDesignConfig().getValue());
	}

	/**
	 * Wraps a FROM clause in SELECT COUNT(*) and reads column C through Number, so any numeric
	 * type the driver returns converts to int.
	 */
	private int count(String from) {
		return ((Number) jdbcService.queryForMap("SELECT COUNT(*) C FROM " + from).get("C")).intValue();
	}
}
