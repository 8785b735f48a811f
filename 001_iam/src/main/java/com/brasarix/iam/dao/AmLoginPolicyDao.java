package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.LoginPolicy;

/**
 * 登录策略管理Dao
 */
public interface AmLoginPolicyDao extends BaseDao<LoginPolicy, Long> {
	
	/**
	 * 根据名称查询
	 * @param loginPolicy
	 * @return
	 */
	public LoginPolicy findByName(LoginPolicy loginPolicy);
	
}
