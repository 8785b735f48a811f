package com.brasarix.iam.data.process;

import com.brasarix.iam.config.IamConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The program's own Spring configuration on an in-memory H2 database; call {@link #started} to have the
 * processes running as ProcessMain starts them (once per test run).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@SpringJUnitConfig(IamConfig.class)
@TestPropertySource(properties = "jdbc.url=jdbc:h2:mem:process;DB_CLOSE_DELAY=-1;${jdbc.h2.options}")
public @interface ProcessTest {

	/**
	 * The flag is static, so the processes start once for every test class in the JVM;
	 * synchronized so two tests cannot both start them.
	 */
	final class Started {
		private static boolean started;

		static synchronized void started(org.springframework.context.ApplicationContext context) {
			if (!started) {
				ProcessMain.startProcesses(context);
				started = true;
			}
		}
	}
}
