/*
 * Exercises SyncProcess end to end on the in-memory database. Each test stores a sync event, a
 * compiled component jar and sync configs, and lets the running SyncProcess reload. It then calls
 * a service method and waits for rows in the sync log and sync queue. The first test checks which
 * configs one call reaches. The second checks that a failing component call is retried as many
 * times as the system settings allow.
 */
package com.brasarix.iam.data.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cache.SysCompomentCache;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cache.SysEventCache;
import com.brasarix.iam.model.am.Black;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sync.Config;
import com.brasarix.iam.model.sync.Log;
import com.brasarix.iam.model.sync.Queue;
import com.brasarix.iam.model.sys.Event;
import com.brasarix.iam.service.AccountService;
import com.brasarix.iam.service.AmBlackService;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.SyncConfigService;
import com.brasarix.iam.service.SyncLogService;
import com.brasarix.iam.service.SyncQueueService;
import com.brasarix.iam.service.SysCompomentService;
import com.brasarix.iam.service.SysConfigService;
import com.brasarix.iam.service.SysEventService;
import com.brasarix.iam.service.impl.AccountServiceImpl;
import com.brasarix.iam.service.impl.AmBlackServiceImpl;

import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

@ProcessTest
class SyncProcessTest {

	@Resource
	ApplicationContext context;
	@Resource
	SysEventService sysEventService;
	@Resource
	SysEventCache sysEventCache;
	@Resource
	SysCompomentService sysCompomentService;
	@Resource
	SysCompomentCache sysCompomentCache;
	@Resource
	SyncConfigService syncConfigService;
	@Resource
	SyncQueueService syncQueueService;
	@Resource
	SyncLogService syncLogService;
	@Resource
	AppService appService;
	@Resource
	AccountService accountService;
	@Resource
	AmBlackService amBlackService;
	@Resource
	SysConfigService sysConfigService;
	@Resource
	SysConfigCache sysConfigCache;

	/**
	 * Every test runs as account 3, t3admin, of company T3, and the processes are started once if
	 * needed; the company decides which configs match, as the T3X decoy below shows.
	 */
	@BeforeEach
	void login() {
		CurrentAccount ca = new CurrentAccount("T3");
		ca.setId(3L);
		ca.setLoginName("t3admin");
		CurrentAccount.setCurrentAccount(ca);
		ProcessTest.Started.started(context);
	}

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}

	@Test
	void accountDeleteReachesOnlyItsOwnAppsEnabledConfig() throws Exception {
		Long appId = app("T3SYNCA"), otherApp = app("T3SYNCB");
		Account account = new Account();
		account.setAppId(appId);
		account.setLoginName("t3sync");
		account.setLoginPwd("pwd");
		assertEquals(100000001, accountService.save(account).getCode());
		Long event = event(AccountServiceImpl.class.getName(), "removeByIds");
		Long component = Jars.store(sysCompomentService, "T3-SYNC-A", "t3.Sync", Jars.SYNC);
		// The template first looks up the app name by the removed account's appId, then prints
		// object id, method and that name; for this account it renders as
		// "<id>:removeByIds:T3SYNCA".
		String template = "<@JDBC id=\"apps\" sql=\"select NAME from IM_APP where ID=${log.srcObject.appId?c}\"/>"
				+ "${oid}:${log.method}:${apps[0].NAME}";
		// Three decoys share event and component but each differs in one field: another company,
		// another app, or status 2; only the last config should fire.
		config("T3X", appId, event, component, 1, template, "1");
		config("T3", otherApp, event, component, 1, template, "1");
		config("T3", appId, event, component, 2, template, "1");
		Config config = config("T3", appId, event, component, 1, template, "1");
		// Lets SyncProcess pass through its reload so it knows the new configs before the delete.
		Jars.reload(SyncProcess.class);

		accountService.removeByIds(new Long[] { account.getId() });
		List<Log> logs = waitForLogs(config.getId(), 1);
		Queue filter = new Queue();
		filter.setObjId(account.getId().toString());
		List<Queue> queued = syncQueueService.findList(filter);
		// Exactly one queue row for the account shows that none of the three decoys produced work.
		assertEquals(1, queued.size());
		String content = account.getId() + ":removeByIds:T3SYNCA";
		assertEquals(content, queued.get(0).getContent());
		assertEquals(appId, queued.get(0).getAppId());
		assertEquals(queued.get(0).getId(), logs.get(0).getSyncQueueId());
		// The log's status matches the code "1" the component was configured to return, and its
		// remark is the content the component echoed back.
		assertEquals(1, logs.get(0).getStatus().intValue());
		assertEquals(content, logs.get(0).getRemark());
	}

	@Test
	void failedSyncIsRetriedAsConfigured() throws Exception {
		// Lowers the retry count to 2 and the wait to 300; the cache reload on the next line is
		// what makes the running process read them.
		Long[] settings = { setting("SYS_SYNC_ERROR_RESET_COUNT", "2"), setting("SYS_SYNC_ERROR_RESET_WAIT_TIME", "300") };
		sysConfigCache.loadAll();
		try {
			Long event = event(AmBlackServiceImpl.class.getName(), "removeByIds");
			Long component = Jars.store(sysCompomentService, "T3-SYNC-B", "t3.Sync", Jars.SYNC);
			// Code "2" makes every call of the component return 2, the failing case here.
			Config config = config("T3", app("T3SYNCC"), event, component, 1, "${oid}", "2");
			Jars.reload(SyncProcess.class);
			Black black = new Black();
			black.setIp("10.3.1.1");
			amBlackService.save(black);
			amBlackService.removeByIds(new Long[] { black.getId() });
			// Expects 3 logs, the first attempt plus 2 retries; the extra second of sleep lets a
			// fourth attempt show up if one came.
			waitForLogs(config.getId(), 3);
			Thread.sleep(1000);
			assertEquals(3, syncLogService.findList(logFilter(config.getId())).size());
			for (Log log : syncLogService.findList(logFilter(config.getId()))) {
				assertEquals(2, log.getStatus().intValue());
			}
		} finally {
			// The static fields are put back by hand to 3 and 60000 because other tests in this
			// JVM read them.
			sysConfigService.removeByIds(settings);
			SysConfigCache.SYS_SYNC_ERROR_RESET_COUNT = 3;
			SysConfigCache.SYS_SYNC_ERROR_RESET_WAIT_TIME = 60000L;
		}
	}

	private Long setting(String name, String value) {
		com.brasarix.iam.model.sys.Config setting = new com.brasarix.iam.model.sys.Config();
		setting.setName(name);
		setting.setValue(value);
		sysConfigService.save(setting);
		return setting.getId();
	}

	private Long app(String sn) {
		App app = new App();
		app.setSn(sn);
		app.setName(sn);
		appService.save(app);
		return app.getId();
	}

	/**
	 * Type 2 is the event type these sync tests register, while SysLogProcessTest uses 1; the
	 * cache reload makes the new event take effect.
	 */
	private Long event(String clazz, String method) {
		Event event = new Event();
		event.setClazz(clazz);
		event.setMethod(method);
		event.setEventType(2);
		sysEventService.save(event);
		sysEventCache.loadAll();
		return event.getId();
	}

	private Config config(String companySn, Long appId, Long event, Long component, int status, String template,
			String code) {
		// Reloads the component cache so the just-stored jar is known before the config points at
		// it.
		sysCompomentCache.loadAll();
		Config config = new Config();
		// The sn combines app, status and company so the four configs of the first test stay
		// distinct.
		config.setSn("T3-" + appId + "-" + status + "-" + companySn);
		config.setCompanySn(companySn);
		config.setAppId(appId);
		config.setSysEventId(event);
		config.setSyncApiId(component);
		config.setRunClass("t3.Sync");
		// The code element fills t3.Sync's private code field, which it parses as its result code.
		config.setAttrXml("<code>" + code + "</code>");
		config.setContentXml(template);
		config.setStatus(status);
		syncConfigService.save(config);
		return config;
	}

	private Log logFilter(Long configId) {
		Log log = new Log();
		log.setSyncConfigId(configId);
		return log;
	}

	/**
	 * Polls until at least count logs exist, giving up after 20 s in Jars.waitFor, then reads them
	 * again to return the full list.
	 */
	private List<Log> waitForLogs(Long configId, int count) throws InterruptedException {
		Jars.waitFor(() -> syncLogService.findList(logFilter(configId)).size() >= count);
		return syncLogService.findList(logFilter(configId));
	}
}
