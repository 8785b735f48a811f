/*
 * Extends BaseDao for LoginModule with a list lookup by reaml id.
 */
package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.LoginModule;

import java.util.List;

/**
 * 登录模块管理Dao
 */
public interface AmLoginModuleDao extends BaseDao<LoginModule, Long> {

	/**
	 * Returns a List, so one reaml id may yield several modules.
	 */
	public List<LoginModule> findListByReamlId(Long reamlId);
	
}
