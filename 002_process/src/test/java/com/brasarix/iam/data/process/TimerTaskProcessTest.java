/*
 * Checks TimerTaskProcess on tasks that are already due, their next execute time lying a minute in
 * the past under a daily cron. All tasks are saved stopped with status 2, and three are enabled
 * through sfyx before the processes start. The t3.Task component records each run as a system
 * property keyed by task id, holding its configured field and the next time it was given.
 */
package com.brasarix.iam.data.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.model.sync.TimerTask;
import com.brasarix.iam.service.SysCompomentService;
import com.brasarix.iam.service.TimerTaskService;

import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

@ProcessTest
class TimerTaskProcessTest {

	@Resource
	ApplicationContext context;
	@Resource
	TimerTaskService timerTaskService;
	@Resource
	SysCompomentService sysCompomentService;

	@BeforeEach
	void login() {
		login("T3");
	}

	private static void login(String companySn) {
		CurrentAccount ca = new CurrentAccount(companySn);
		ca.setId(3L);
		ca.setLoginName("t3admin");
		CurrentAccount.setCurrentAccount(ca);
	}

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}

	/**
	 * Tasks of two companies due in one poll: each runs as its own company, from its company's jar; one whose
	 * component is missing, polled first, does not stop the rest.
	 */
	@Test
	void dueEnabledTasksRunFromTheirJarsAndStoppedOneDoesNot() throws Exception {
		Long component = Jars.store(sysCompomentService, "T3-TASK", "t3.Task", Jars.TASK);
		// Component id -1 refers to no stored jar, yet this task is enabled like the others.
		Long broken = task("T3-NO-JAR", -1L);
		Long stopped = task("T3-STOPPED", component), enabled = task("T3-ENABLED", component);
		// The T4 task and its jar are created while logged in as company T4, then the account
		// switches back to T3.
		login("T4");
		Long other = task("T4-ENABLED", Jars.store(sysCompomentService, "T4-TASK", "t3.Task", Jars.TASK));
		login("T3");
		// Enables three of the four tasks; the stopped one keeps status 2, as checked at the end.
		timerTaskService.sfyx(new Long[] { broken, enabled, other });
		ProcessTest.Started.started(context);

		Jars.waitFor(() -> System.getProperty("t3.task." + enabled) != null
				&& timerTaskService.findById(enabled).getStatus() == 1 && System.getProperty("t3.task." + other) != null);
		TimerTask ran = timerTaskService.findById(enabled);
		assertTrue(ran.getNextExecuteTime().after(new Date()));
		// "job" is the query result filled into t3.Task's who field, and the number is the next
		// time passed to run, equal to the stored next execute time.
		assertEquals("job@" + ran.getNextExecuteTime().getTime(), System.getProperty("t3.task." + enabled));
		assertNull(System.getProperty("t3.task." + stopped));
		assertEquals(2, timerTaskService.findById(stopped).getStatus().intValue());
	}

	private Long task(String sn, Long component) {
		TimerTask task = new TimerTask();
		task.setSn(sn);
		task.setCronExpression("0 0 3 * * ?");
		task.setSyncApiId(component);
		task.setRunClass("t3.Task");
		// The config runs a query returning W = 'job' and writes it into the who element, which
		// becomes the component's field.
		task.setConfigXml("<@JDBC id=\"r\" sql=\"select 'job' as W\"/><who>${r[0].W}</who>");
		// One minute in the past, so the task is due at the first poll.
		task.setNextExecuteTime(new Date(System.currentTimeMillis() - 60000));
		task.setStatus(2);
		timerTaskService.save(task);
		return task.getId();
	}
}
