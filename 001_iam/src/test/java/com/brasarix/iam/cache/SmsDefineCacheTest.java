/*
 * Runs a local Python SMS gateway for the whole class and checks what SmsDefineCache.send delivers
 * to it. startGateway launches the script on a port the OS picks and reads the gateway's address
 * from its first output line into domain. Every definition built by define points at that address,
 * so define works only after startGateway has run. The gateway appends JSON lines to the outbox
 * temp file, and the tests read the tail of that file or compare its size. gateway, domain and
 * outbox are static and shared by all tests, so outbox also holds lines written by earlier tests.
 */
package com.brasarix.iam.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.sys.SmsDefine;
import com.brasarix.iam.service.JdbcService;
import com.brasarix.iam.service.SmsDefineService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Sends through the Aliyun SDK to the SMS gateway stand-in (stubs/sms-gateway), started on a free local port.
 */
@IamTest
@LoggedIn(company = "T5", id = 5, loginName = "t5")
class SmsDefineCacheTest {

	static final String SECRET = "t5-secret";
	static Process gateway;
	static String domain;
	static Path outbox;

	@Resource
	SmsDefineCache smsDefineCache;
	@Resource
	SmsDefineService smsDefineService;
	@Resource
	JdbcService jdbcService;

	@BeforeAll
	static void startGateway() throws Exception {
		// Walks up from the working directory until an ancestor holds stubs/sms-gateway, so the
		// test runs from the module or from a parent directory; if none does, the walk passes the
		// file system root and setup fails.
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (!new File(dir, "stubs/sms-gateway").isDirectory()) {
			dir = dir.getParentFile();
		}
		outbox = Files.createTempFile("t5-outbox", ".jsonl");
		// Port 0 lets the gateway take any free port. The key id, sign name and template code
		// given here are the ones define stores, and the wrong-secret case in
		// refusedSendsReturnFalseAndDeliverNothing relies on the gateway being given SECRET.
		gateway = new ProcessBuilder("python3", new File(dir, "stubs/sms-gateway/sms_gateway.py").getPath(),
				"--port", "0", "--secret", SECRET, "--outbox", outbox.toString(), "--access-key-id", "T5KEY",
				"--sign-name", "T5签名", "--template-code", "SMS_500005")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the gateway prints its first line; nothing further is read from its stdout.
		String line = new BufferedReader(new InputStreamReader(gateway.getInputStream(), StandardCharsets.UTF_8)).readLine();
		// domain becomes whatever follows the last space of that line, so the gateway must print
		// its address as the final word.
		domain = line.substring(line.lastIndexOf(' ') + 1);
	}

	@AfterAll
	static void stopGateway() throws Exception {
		// Asks the process to stop, then kills it if it has not exited within 10 seconds, so a
		// hung gateway cannot keep the test run alive.
		gateway.destroy();
		if (!gateway.waitFor(10, TimeUnit.SECONDS)) {
			gateway.destroyForcibly().waitFor();
		}
		Files.deleteIfExists(outbox);
	}

	/**
	 * Saves a definition with status 1 or 0 aimed at the running gateway and fails the test at
	 * once if the save is refused; the returned object carries the id that send takes.
	 */
	SmsDefine define(String sn, int status, String secret) {
		SmsDefine d = new SmsDefine();
		d.setSn(sn);
		d.setStatus(status);
		d.setConnecttimeout(5000L);
		d.setReadtimeout(5000L);
		d.setAccesskeyid("T5KEY");
		d.setAccesskeysecret(secret);
		d.setProduct("Dysmsapi");
		d.setDomain(domain);
		d.setSignname("T5签名");
		d.setTemCode("SMS_500005");
		assertTrue(smsDefineService.save(d).getSuccess());
		return d;
	}

	@Test
	void sendsOneRequestToSeveralNumbers() throws Exception {
		SmsDefine d = define("T5-SMS-OK", 1, SECRET);
		// The quote and backslash check that the content comes through JSON escaping inside
		// TemplateParam unchanged.
		String content = "code \"55\" in C:\\t5";
		assertTrue(smsDefineCache.send(d.getId(), "13800000005,13900000005", content));

		// Only the last two lines belong to this send, one per number in the order given, because
		// earlier tests may have appended lines before.
		List<String> lines = Files.readAllLines(outbox, StandardCharsets.UTF_8);
		JSONObject first = JSON.parseObject(lines.get(lines.size() - 2));
		JSONObject second = JSON.parseObject(lines.get(lines.size() - 1));
		assertEquals("13800000005", first.getString("PhoneNumber"));
		assertEquals("13900000005", second.getString("PhoneNumber"));
		// A shared BizId shows that both numbers went out in a single request.
		assertEquals(first.getString("BizId"), second.getString("BizId"));
		assertEquals("T5签名", first.getString("SignName"));
		assertEquals("SMS_500005", first.getString("TemplateCode"));
		assertEquals(content, JSON.parseObject(first.getString("TemplateParam")).getString("content"));
	}

	@Test
	void refusedSendsReturnFalseAndDeliverNothing() throws Exception {
		// Each refused send must leave the outbox the same size: a wrong secret, a list whose
		// second number has only five digits, a disabled definition, and an id with no definition.
		long before = Files.size(outbox);
		assertFalse(smsDefineCache.send(define("T5-SMS-BADKEY", 1, "wrong").getId(), "13800000005", "x"));
		Long ok = define("T5-SMS-GOOD", 1, SECRET).getId();
		assertFalse(smsDefineCache.send(ok, "13800000005,12345", "x"));
		assertFalse(smsDefineCache.send(define("T5-SMS-OFF", 0, SECRET).getId(), "13800000005", "x"));
		assertFalse(smsDefineCache.send(-5L, "13800000005", "x"));
		assertEquals(before, Files.size(outbox));
	}

	@Test
	void loadedDefinitionsServeTheSends() {
		SmsDefine d = define("T5-SMS-CACHED", 1, SECRET);
		smsDefineCache.loadAll();
		// The status is switched off directly in the table, behind the cache. send still succeeds,
		// unlike the disabled case in the previous test, so it serves the definition that loadAll
		// read rather than re-reading the row.
		jdbcService.executeSql("UPDATE SYS_SMS_DEFINE SET STATUS = 0 WHERE ID = ?", d.getId());
		assertTrue(smsDefineCache.send(d.getId(), "13800000005", "cached"));
	}
}
