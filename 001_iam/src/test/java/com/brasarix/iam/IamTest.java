package com.brasarix.iam;

import com.brasarix.iam.config.IamConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The program's own Spring configuration on an in-memory H2 database.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@SpringJUnitConfig(IamConfig.class)
@TestPropertySource(properties = "jdbc.url=jdbc:h2:mem:iam;DB_CLOSE_DELAY=-1;${jdbc.h2.options}")
public @interface IamTest {
}
