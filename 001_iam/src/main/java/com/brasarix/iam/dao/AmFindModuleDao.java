/*
 * Extends BaseDao for FindModule with a list lookup by reaml id.
 */
package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.FindModule;

import java.util.List;

/**
 * 找回密码管理模块Dao
 */
public interface AmFindModuleDao extends BaseDao<FindModule, Long> {
	public List<FindModule> findModelByReamlId(Long reamlId);
}
