package com.brasarix.iam;

import com.brasarix.core.util.CurrentAccount;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.platform.commons.support.AnnotationSupport;

/**
 * Runs each test of the class as this account of this company (before its @BeforeEach methods), and logs out
 * after it. A company of its own keeps a test class's rows apart in the shared database.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@ExtendWith(LoggedIn.Login.class)
public @interface LoggedIn {

	String company();

	long id();

	String loginName();

	class Login implements BeforeEachCallback, AfterEachCallback {

		@Override
		public void beforeEach(ExtensionContext context) {
			// The extension is registered only through this annotation, so it is present; it is
			// also found on superclasses.
			LoggedIn as = AnnotationSupport.findAnnotation(context.getRequiredTestClass(), LoggedIn.class).get();
			CurrentAccount ca = new CurrentAccount(as.company());
			ca.setId(as.id());
			ca.setLoginName(as.loginName());
			CurrentAccount.setCurrentAccount(ca);
		}

		@Override
		public void afterEach(ExtensionContext context) {
			// Clears the account so the next test, in any class, starts logged out.
			CurrentAccount.setCurrentAccount(null);
		}
	}
}
