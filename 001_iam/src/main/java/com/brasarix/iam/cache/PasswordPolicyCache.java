/*
 * Holds password policy values per company and per policy object id in a static map shared by all
 * instances and filled by loadAll on the reload thread. Keys join the company serial number, the
 * object id and the policy name with underscores. Each static reader rebuilds its key from the
 * current account's company and the given objId. It turns the stored text into a boolean or an
 * int, using a fixed default when no entry exists. Entries are only added or replaced, never
 * removed.
 */
package com.brasarix.iam.cache;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.model.am.PwdPolicy;
import com.brasarix.iam.service.AmPwdPolicyService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 密码策略配置缓存
 */
@Component("passwordPolicyCache")
public class PasswordPolicyCache extends BaseCache {

	/**
	 * Example key: company "C1", objId 7 and name "PWD_MIN_LEN" give "C1_7_PWD_MIN_LEN".
	 */
	private static Map<String, String> cache = new ConcurrentHashMap<String, String>();
	@Resource
	private AmPwdPolicyService pwdPolicyService;

	/**
	 * 是否禁用
	 */
	public static boolean IS_DISABLED(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_IS_DISABLED");
		// Only the exact text "1" means true, so a missing entry reads as not disabled.
		return (result != null && result.equals("1"));
	}

	/**
	 * 是否允许用户名一致
	 */
	public static boolean IS_ALLOW_USERNAME_SAME(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_IS_ALLOW_USERNAME_SAME");
		return (result != null && result.equals("1"));
	}

	/**
	 * 允许密码最大长度
	 */
	public static int PWD_MAX_LEN(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_PWD_MAX_LEN");
		// Defaults to 18 when unset. Stored text that is not a number makes Integer.valueOf throw
		// NumberFormatException, which reaches the caller; this holds for every int reader here.
		return result == null ? 18 : Integer.valueOf(result);
	}

	/**
	 * 设置历史密码不能重复次数
	 */
	public static int PWD_NOT_REPEAT_NUM(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_PWD_NOT_REPEAT_NUM");
		// Defaults to 3 when unset.
		return result == null ? 3 : Integer.valueOf(result);
	}

	/**
	 * 允许密码最小长度
	 */
	public static int PWD_MIN_LEN(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_PWD_MIN_LEN");
		// Defaults to 3 when unset, so with nothing configured the length range is 3 to 18.
		return result == null ? 3 : Integer.valueOf(result);
	}

	/**
	 * 密码有效天数
	 */
	public static int PWD_VALID_DAY(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_PWD_VALID_DAY");
		// Defaults to 90 days when unset.
		return result == null ? 90 : Integer.valueOf(result);
	}

	/**
	 * 密码至少包含数字长度
	 */
	public static int PWD_MIN_NUM_LEN(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_PWD_MIN_NUM_LEN");
		// This reader and the character-count and remind-day readers after it default to 0 when
		// unset.
		return result == null ? 0 : Integer.valueOf(result);
	}

	/**
	 * 密码至少包含特殊字符长度
	 */
	public static int PWD_MIN_SPACIL_CHAR_LEN(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_PWD_MIN_SPACIL_CHAR_LEN");
		return result == null ? 0 : Integer.valueOf(result);
	}

	/**
	 * 密码至少包含字符长度
	 */
	public static int PWD_MIN_CHAR_LEN(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_PWD_MIN_CHAR_LEN");
		return result == null ? 0 : Integer.valueOf(result);
	}

	/**
	 * 密码过期提醒天数
	 */
	public static int PWD_EXPIRED_REMIND_DAY(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_PWD_EXPIRED_REMIND_DAY");
		return result == null ? 0 : Integer.valueOf(result);
	}




	/**
	 * 弱口令：禁用当前策略
	 */
	public static int WEAK_IS_DISABLED(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_WEAK_IS_DISABLED");
		// The weak-password settings come back as ints rather than booleans and default to 0 when
		// unset, so callers compare the number themselves.
		return result == null ? 0 : Integer.valueOf(result);
	}

	/**
	 * 弱口令：禁止横向不连续键盘
	 */
	public static int WEAK_DISCONTINUOUS_LATERAL_KEYBOARD(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_WEAK_DISCONTINUOUS_LATERAL_KEYBOARD");
		return result == null ? 0 : Integer.valueOf(result);
	}

	/**
	 * 弱口令：禁止纵向不连续键盘
	 */
	public static int WEAK_DISCONTINUOUS_VERTICAL_KEYBOARD(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_WEAK_DISCONTINUOUS_VERTICAL_KEYBOARD");
		return result == null ? 0 : Integer.valueOf(result);
	}

	/**
	 * 弱口令：禁止没有连续逻辑字符
	 */
	public static int WEAK_NO_CONTINUOUS_LOGICAL_CHARACTERS(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_WEAK_NO_CONTINUOUS_LOGICAL_CHARACTERS");
		return result == null ? 0 : Integer.valueOf(result);
	}

	/**
	 * 弱口令：禁止字符集连续性
	 */
	public static int WEAK_PROHIBIT_CHARACTER_SET_CONTINUITY(Object objId) {
		String result = cache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + objId + "_WEAK_PROHIBIT_CHARACTER_SET_CONTINUITY");
		return result == null ? 0 : Integer.valueOf(result);
	}


	@Override
	public void loadAll() {
		log.info("重载密码策略");
		List<PwdPolicy> pwdPolicys = pwdPolicyService.findAll();
		if (pwdPolicys != null) {
			for (PwdPolicy pwdPolicy : pwdPolicys) {
				load(pwdPolicy);
			}
		}
	}

	/**
	 * 加入缓存
	 */
	public void load(PwdPolicy policy) {
		try {
			// A failing put, such as a null value rejected by the ConcurrentHashMap, is logged and
			// skipped so loadAll still loads the other policies.
			cache.put(policy.getCompanySn() + "_" + policy.getObjId() + "_" + policy.getName(), policy.getValue());
		} catch (Exception e) {
			log.error(e);
		}
	}

}
