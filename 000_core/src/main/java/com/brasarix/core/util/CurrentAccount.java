package com.brasarix.core.util;

/**
 * The account the current thread works for.
 */
public class CurrentAccount {

	/**
	 * Pooled threads keep the value until it is cleared, so callers clear it when their work ends.
	 */
	private static final ThreadLocal<CurrentAccount> CURRENT = new ThreadLocal<CurrentAccount>();

	private Long id;
	private String loginName;
	private String companySn;
	private String remoteHost;

	/**
	 * Only the company is set here; id and login name stay null until set.
	 */
	public CurrentAccount(String companySn) {
		this.companySn = companySn;
	}

	public static CurrentAccount getCurrentAccount() {
		return CURRENT.get();
	}

	/**
	 * Binds the account to the current thread; null clears it.
	 */
	public static void setCurrentAccount(CurrentAccount currentAccount) {
		if (currentAccount == null) {
			CURRENT.remove();
		} else {
			CURRENT.set(currentAccount);
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/** Same as {@link #getLoginName()}. */
	public String getUsername() {
		return loginName;
	}

	public String getCompanySn() {
		return companySn;
	}

	public String getRemoteHost() {
		return remoteHost;
	}
}
