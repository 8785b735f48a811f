/*
 * Checks the audit log that SysLogProcess writes for calls on AmBlackServiceImpl, which are logged
 * only while a matching type 1 event row is loaded. The second half removes those events. It then
 * adds a raw SQL string and an SSO log object straight to the QueueSender and checks that both are
 * carried out anyway.
 */
package com.brasarix.iam.data.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.queue.QueueSender;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cache.SysEventCache;
import com.brasarix.iam.model.am.Black;
import com.brasarix.iam.model.sys.Event;
import com.brasarix.iam.model.sys.Log;
import com.brasarix.iam.service.AmBlackService;
import com.brasarix.iam.service.SsoLogService;
import com.brasarix.iam.service.SysEventService;
import com.brasarix.iam.service.SysLogService;
import com.brasarix.iam.service.impl.AmBlackServiceImpl;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

@ProcessTest
class SysLogProcessTest {

	@Resource
	ApplicationContext context;
	@Resource
	SysEventService sysEventService;
	@Resource
	SysEventCache sysEventCache;
	@Resource
	AmBlackService amBlackService;
	@Resource
	SysLogService sysLogService;
	@Resource
	SsoLogService ssoLogService;
	@Resource
	QueueSender queueSender;

	@BeforeEach
	void login() {
		CurrentAccount ca = new CurrentAccount("T3");
		ca.setId(3L);
		ca.setLoginName("t3admin");
		CurrentAccount.setCurrentAccount(ca);
	}

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}

	@Test
	void auditLogOfEventedCalls() throws Exception {
		ProcessTest.Started.started(context);
		// Two type 1 events on AmBlackServiceImpl, for save and edit; the query must find exactly
		// these two before the cache and process reloads make them active.
		Long[] events = { event("save"), event("edit") };
		assertEquals(2, sysEventService.findList(filter()).size());
		sysEventCache.loadAll();
		Jars.reload(SysLogProcess.class);

		Black black = black(null, "10.3.0.1", null);
		amBlackService.save(black);
		// One save and two edits go through, and the wait below is for exactly one edit log.
		amBlackService.edit(black(black.getId(), "10.3.0.1", null));
		amBlackService.edit(black(black.getId(), null, "changed"));
		Jars.waitFor(() -> logs(black.getId(), "edit") == 1);
		// The save log carries the service class plus company T3 and user name t3admin of the
		// account set in login.
		Log saved = sysLogService.findList(log(black.getId(), "save")).get(0);
		assertEquals(AmBlackServiceImpl.class.getName(), saved.getClazz());
		assertEquals("T3", saved.getCompanySn());
		assertEquals("t3admin", saved.getUserName());
		// A page of size 1 still reports the total: one save log and one edit log make 2.
		assertEquals(2, sysLogService.findPage(log(black.getId(), null), 1, 1).getTotalcount().intValue());

		// without the event rows nothing is queued, while SSO log entries and SQL always are
		sysEventService.removeByIds(events);
		sysEventCache.loadAll();
		Black silent = black(null, "10.3.0.2", null);
		amBlackService.save(silent);
		// A plain string given to the sender is run as SQL; the remark turning into t3sql shows it
		// ran.
		queueSender.add("UPDATE AM_BLACK SET REMARK = 't3sql' WHERE ID = " + silent.getId());
		com.brasarix.iam.model.sso.Log sso = new com.brasarix.iam.model.sso.Log();
		sso.setLoginName("t3sso");
		queueSender.add(sso);
		com.brasarix.iam.model.sso.Log ssoFilter = new com.brasarix.iam.model.sso.Log();
		ssoFilter.setLoginName("t3sso");
		Jars.waitFor(() -> ssoLogService.findList(ssoFilter).size() == 1);
		assertEquals("t3sql", amBlackService.findById(silent.getId()).getRemark());
		// No audit log for the second entry, since its save came after the events were removed and
		// the cache reloaded.
		assertEquals(0, logs(silent.getId(), null));
	}

	private Long event(String method) {
		Event event = filter();
		event.setMethod(method);
		sysEventService.save(event);
		return event.getId();
	}

	/**
	 * Serves both as template for new events and as query filter: this class with type 1.
	 */
	private Event filter() {
		Event event = new Event();
		event.setClazz(AmBlackServiceImpl.class.getName());
		event.setEventType(1);
		return event;
	}

	private Black black(Long id, String ip, String remark) {
		Black black = new Black();
		black.setId(id);
		black.setIp(ip);
		black.setRemark(remark);
		return black;
	}

	private Log log(Long oid, String method) {
		Log log = new Log();
		log.setOid(oid);
		log.setMethod(method);
		return log;
	}

	/**
	 * Counts audit logs of an object; a null method, as used above, counts logs of any method.
	 */
	private int logs(Long oid, String method) {
		return sysLogService.findList(log(oid, method)).size();
	}
}
