/*
 * Adds removal by SAML id to BaseDao for SamlConfig.
 */
package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.SamlConfig;

/**
 * 应用配置Dao
 */
public interface SsoSamlConfigDao extends BaseDao<SamlConfig, Long> {
	public void removeBySamlId(Long id);
}
