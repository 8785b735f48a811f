package com.brasarix.iam.service;

import com.brasarix.core.util.CurrentAccount;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs each test as admin account 9001 of company T9.
 */
abstract class T9Account {

	@BeforeEach
	void login() {
		CurrentAccount ca = new CurrentAccount("T9");
		ca.setId(9001L);
		ca.setLoginName("t9admin");
		CurrentAccount.setCurrentAccount(ca);
	}

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}
}
