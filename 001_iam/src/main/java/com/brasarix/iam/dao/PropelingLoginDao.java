/*
 * Adds editStatus to BaseDao for PropelingLogin records.
 */
package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.PropelingLogin;

/**
 * 自动登录配置Dao
 */
public interface PropelingLoginDao extends BaseDao<PropelingLogin, Long> {

	/**
	 * Takes the whole PropelingLogin entity.
	 */
	public void editStatus(PropelingLogin propelingLogin);
}
