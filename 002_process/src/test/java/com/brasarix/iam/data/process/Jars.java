package com.brasarix.iam.data.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.queue.process.BaseProcess;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.compoment.SyncInteface;
import com.brasarix.iam.model.sys.Compoment;
import com.brasarix.iam.service.SysCompomentService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

/**
 * Test helpers: component jars built at run time, process reloads, polling.
 */
final class Jars {

	/** t3.Sync: returns the code given in its attribute xml, with the content as message. */
	static final String SYNC = "package t3; public class Sync implements com.brasarix.iam.compoment.SyncInteface {"
			+ " private String code; public com.brasarix.iam.cam.ResultCode execute(String content) {"
			+ " return new com.brasarix.iam.cam.ResultCode(Integer.parseInt(code), content); } }";
	/** t3.Task: records its field, the task id and the next time in a system property. */
	static final String TASK = "package t3; public class Task implements com.brasarix.iam.compoment.TaskInterface {"
			+ " private String who; public void run(Long id, java.util.Date next) {"
			+ " System.setProperty(\"t3.task.\" + id, who + \"@\" + next.getTime()); } }";

	/** Compiles the source of one class against the program's classes and packs it in a jar. */
	static byte[] jar(String className, String source) throws Exception {
		// Source and class file stay in a fresh temporary directory per call.
		Path dir = Files.createTempDirectory("t3jar");
		String path = className.replace('.', '/');
		Path src = dir.resolve(path + ".java");
		Files.createDirectories(src.getParent());
		Files.write(src, source.getBytes(StandardCharsets.UTF_8));
		// The classpath is only the location holding SyncInteface, so the source can use the
		// program's classes from there and nothing else.
		String cp = Paths.get(SyncInteface.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		// The compiler returns 0 on success; getSystemJavaCompiler needs a JDK, not a bare JRE.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, "-d", dir.toString(), src.toString()));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (JarOutputStream out = new JarOutputStream(bytes)) {
			// Only the single top-level class file is packed; nested or anonymous classes would be
			// left out.
			out.putNextEntry(new JarEntry(path + ".class"));
			out.write(Files.readAllBytes(dir.resolve(path + ".class")));
		}
		return bytes.toByteArray();
	}

	/** Stores a jar in SYS_COMPOMENT and gives its id. */
	static Long store(SysCompomentService service, String sn, String className, String source) throws Exception {
		Compoment compoment = new Compoment();
		compoment.setSn(sn);
		compoment.setContent(jar(className, source));
		assertEquals(100000001, service.save(compoment).getCode());
		return compoment.getId();
	}

	/** Lets the running process of that type pass through its own reload (loadConfig) once. */
	static void reload(Class<? extends BaseProcess> type) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// A reload time of 100 against a 1.5 s sleep makes the process reload at least once
			// before the usual time is put back.
			if (type.isInstance(thread)) {
				((BaseProcess) thread).setReloadTime(100);
				Thread.sleep(1500);
				((BaseProcess) thread).setReloadTime(SysConfigCache.CACHE_RELOAD_TIME);
			}
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 200 ms and fails after 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(200);
		}
	}
}
