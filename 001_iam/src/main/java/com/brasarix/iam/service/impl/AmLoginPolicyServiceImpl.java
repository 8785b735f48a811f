/*
 * Applies a map of login policy name to value. Each name is looked up; an existing record gets the
 * new value through the inherited edit, and a missing one is created through save. Each value is
 * also written to Redis under login:policy:cache:<companySn>:<name>. The result code 100000001 is
 * returned whenever the loop finishes.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.config.RedisCache;
import com.brasarix.iam.dao.AmLoginPolicyDao;
import com.brasarix.iam.model.am.LoginPolicy;
import com.brasarix.iam.service.AmLoginPolicyService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amLoginPolicyService")
public class AmLoginPolicyServiceImpl extends BaseServiceImpl<LoginPolicy,Long> implements AmLoginPolicyService{
	private AmLoginPolicyDao amLoginPolicyDao;

	@Resource
	private RedisCache redisCache;

	@Resource
    public void setAmLoginPolicyDao(AmLoginPolicyDao amLoginPolicyDao) {
		this.amLoginPolicyDao = amLoginPolicyDao;
        super.baseDao = amLoginPolicyDao;
    }
    /**
     * 保存并修改多个登陆策略
     */
	@Override
	public ResultCode saveAndEdit(Map<String, String> loginPolicys) {
		// Reuses one probe object for every lookup; only its name changes per map entry.
		LoginPolicy loginPolicy = new LoginPolicy();
		for (Map.Entry<String, String> entry : loginPolicys.entrySet()) {
			loginPolicy.setName(entry.getKey());
			LoginPolicy oldLoginPolicy = amLoginPolicyDao.findByName(loginPolicy);
			if(oldLoginPolicy !=null) {
				oldLoginPolicy.setValue(StringUtils.getString(entry.getValue()));
				// 将策略加入缓存
				redisCache.setCacheObject("login:policy:cache:"
						+ oldLoginPolicy.getCompanySn() + ":" + oldLoginPolicy.getName(), oldLoginPolicy.getValue());
				// Writes Redis before the database edit, and the key uses the stored record's own
				// companySn.
				super.edit(oldLoginPolicy);
			}else {
				// Builds the key for a new policy from the current account's companySn, because
				// this new record has no company set here.
				LoginPolicy newLoginPolicy = new LoginPolicy();
				newLoginPolicy.setName(entry.getKey());
				newLoginPolicy.setValue(StringUtils.getString(entry.getValue()));
				// 将策略加入缓存
				redisCache.setCacheObject("login:policy:cache:"
						+ CurrentAccount.getCurrentAccount().getCompanySn() + ":" + newLoginPolicy.getName(), newLoginPolicy.getValue());
				super.save(newLoginPolicy);
			}
		}
		// Returns the same code for any input, including an empty map, which does no work.
		return new ResultCode(100000001);
	}
}
