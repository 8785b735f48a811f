/*
 * Renders templates that use TldModel's custom directives against rows inserted directly through
 * JdbcService for company T6, then checks each directive's output. render starts from getBasicTld
 * for T6, adds name-value pairs and parses the template. Outputs are joined with | and split with
 * limit -1, so empty segments keep their positions. An in-process HTTP server echoes the method,
 * the X-T header and the body, so the HTTP directive's output can be checked. A second render
 * feeds the uimencode output back through the decode and digest variants.
 */
package com.brasarix.iam.tld;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.freemark.StringParse;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.service.JdbcService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.annotation.Resource;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

@IamTest
class TldModelTest {

	@Resource
	TldModel tldModel;

	@Resource
	JdbcService jdbcService;

	/**
	 * values must come as name-value pairs; the loop steps through them by two.
	 */
	private String render(String template, String... values) throws Exception {
		Map<String, Object> params = tldModel.getBasicTld("T6");
		for (int i = 0; i < values.length; i += 2) {
			params.put(values[i], values[i + 1]);
		}
		return StringParse.parse(template, params);
	}

	/**
	 * Takes ids from the UIM_SEQ sequence, so each inserted row gets a distinct id.
	 */
	private String nextId() {
		return jdbcService.queryForMap("SELECT NEXT VALUE FOR UIM_SEQ AS N").get("N").toString();
	}

	@Test
	void directives() throws Exception {
		String typeId = nextId(), userId = nextId(), orgId = nextId();
		jdbcService.executeSql("INSERT INTO IM_USER_TYPE (ID, TABLE_NAME, COMPANY_SN) VALUES (?, 'SENSE_USER', 'T6')", typeId);
		jdbcService.executeSql("INSERT INTO IM_USER (ID, SN, NAME, USER_TYPE_ID, COMPANY_SN) VALUES (?, 'u6', 'User Six', ?, 'T6')", userId, typeId);
		// SENSE_USER is the table named by the user type and is keyed by the user id; its
		// SUSPEND_TIME is read back through the USER directive.
		jdbcService.executeSql("INSERT INTO SENSE_USER (ID, SUSPEND_TIME) VALUES (?, '2030')", userId);
		jdbcService.executeSql("INSERT INTO IM_ORG (ID, SN, NAME, COMPANY_SN) VALUES (?, 'o6', 'Org Six', 'T6')", orgId);
		jdbcService.executeSql("INSERT INTO IM_ORG_USER (USER_ID, ORG_ID) VALUES (?, ?)", userId, orgId);
		jdbcService.executeSql("INSERT INTO IM_ORG_ATTR (ORG_ID, NAME, VALUE) VALUES (?, 'CODE', 'c6')", orgId);

		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buffer = new byte[256];
				// Reads the whole request body into a buffer before replying.
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
			}
			// The reply echoes the method, the X-T header and the body; the header prints as null
			// when absent, so the GET case yields GET;null;body=.
			byte[] reply = (exchange.getRequestMethod() + ";" + exchange.getRequestHeaders().getFirst("X-T") + ";body=" + body)
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		String[] out;
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
			out = render("<@JDBC id=\"rows\" sql=\"select NAME from IM_ORG where ID=${orgId}\"/><#list rows as r>${r.NAME}</#list>"
					+ "|<@HTTP id=\"p\" type=\"POST\" action=\"${url}\" paramStr=\"a=1&b=2\" headerStr='{\"X-T\":\"v6\"}'"
					+ " resultRegex=\"POST;v6;body=(.*)\" urlencode=\"1\"/>${p}"
					+ "|<@HTTP id=\"g\" type=\"GET\" action=\"${url}\"/>${g}"
					+ "|<@UIM type=\"PINYIN\" content=\"张三\"/>|<@UIM password=\"abc\" type=\"uimencode\"/>"
					+ "|<@UIM type=\"jwtGenerateToken\" payload='{\"uid\":\"u6\"}' secretKey=\"s6\" expired=\"60000\"/>"
					+ "|<@USER id=\"u\" oid=\"${userId}\"/>${u.NAME}/${u.ORG_ID?c}/${u.ORG_SN}/${u.SUSPEND_TIME}"
					+ "|<@ORG id=\"o\" oid=\"${orgId}\"/>${o.NAME}/${o.CODE}|<@ACCOUNT/>"
					+ "|<@getJSON id=\"j\" content='{\"a\":[1,{\"b\":\"x\"}]}'/><@getJSON id=\"k\" content='[3,4]'/>${j.a[1].b}${k[1]}"
					+ "|<@LTPA password=\"user6\" isPrint=\"true\"/>|${token}",
					"orgId", orgId, "userId", userId, "url", url).split("\\|", -1);
		} finally {
			// Stops the server even if rendering throws; a delay of 0 stops it at once.
			server.stop(0);
		}
		assertEquals("Org Six", out[0]);
		// The POST body is URL-encoded because urlencode is 1, and resultRegex keeps only the body
		// group.
		assertEquals("a%3D1%26b%3D2", out[1]);
		assertEquals("GET;null;body=", out[2]);
		assertEquals("zhangsan", out[3]);
		// ?c prints the org id without grouping separators, so it matches the raw id string.
		assertEquals("User Six/" + orgId + "/o6/2030", out[6]);
		assertEquals("Org Six/c6", out[7]);
		// ACCOUNT prints nothing in this context.
		assertEquals("", out[8]);
		assertEquals("x4", out[9]);

		// The JWT splits into header, payload and signature. The payload must hold uid and a
		// numeric exp, and the signature must equal HmacSHA256 of header.payload under key s6.
		String[] jwt = out[5].split("\\.");
		assertTrue(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8).matches("\\{\"uid\":\"u6\",\"exp\":\\d+}"));
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec("s6".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		assertArrayEquals(mac.doFinal((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.UTF_8)), Base64.getUrlDecoder().decode(jwt[2]));

		// LTPA with isPrint both prints the token and sets the token variable, so the two segments
		// match.
		assertEquals(out[10], out[11]);
		byte[] ltpa = Base64.getDecoder().decode(out[10]);
		// The decoded token is 45 bytes long, with the user name at offsets 20 to 24.
		assertEquals(4 + 16 + 5 + 20, ltpa.length);
		assertEquals("user6", new String(ltpa, 20, 5, StandardCharsets.US_ASCII));

		String enc = out[4];
		// uimencode must change the password; the second render checks that the encoded form
		// decodes back to abc.
		assertNotEquals("abc", enc);
		String[] uim = render("<@UIM password=\"${enc}\"/>|<@UIM password=\"${enc}\" type=\"uimdecode\" noprint=\"1\"/>${uimdecodepwd}"
				+ "|<@UIM password=\"abc\" type=\"base64encode\"/>|<@UIM password=\"YWJj\" type=\"base64decode\"/>"
				+ "|<@UIM password=\"abc\" type=\"md5encode\"/>|<@UIM password=\"${enc}\" type=\"uim2md5\"/>"
				+ "|<@UIM password=\"${enc}\" type=\"uim2shiro\"/>|<@UIM password=\"${enc}\" type=\"uim2shiro\" salf=\"pepper\"/>",
				"enc", enc).split("\\|", -1);
		// UIM with only a password decodes it; uimdecode with noprint stores the result in
		// uimdecodepwd instead of printing it.
		assertEquals("abc", uim[0]);
		assertEquals("abc", uim[1]);
		assertEquals("YWJj", uim[2]);
		assertEquals("abc", uim[3]);
		// uim2md5 of the encoded value gives the same digest as md5encode of the plain abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", uim[4]);
		assertEquals("900150983cd24fb0d6963f7d28e17f72", uim[5]);
		// uim2shiro gives a different digest with salf set to pepper than without it.
		assertEquals("b655d73a5eb1e46fe4c9bbd94e51b740a579818397c68ea5ae9e6d7ffce144bf", uim[6]);
		assertEquals("fadf7b97406e1eaa259a82e26e6839e564c37c256876e060e17838c86b7275ef", uim[7]);
	}
}
