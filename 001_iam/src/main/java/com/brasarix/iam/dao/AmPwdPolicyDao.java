package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.PwdPolicy;

/**
 * 密码策略管理Dao
 */
public interface AmPwdPolicyDao extends BaseDao<PwdPolicy, Long> {

	/**
	 * 根据名称查询
	 * @param pwdPolicy
	 * @return
	 */
	public PwdPolicy findByName(PwdPolicy pwdPolicy);
	
}
