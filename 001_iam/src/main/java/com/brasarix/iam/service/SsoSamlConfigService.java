/*
 * Service contract for SAML configuration entities with Long ids, adding removal by SAML id.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.SamlConfig;

public interface SsoSamlConfigService extends BaseService<SamlConfig, Long>{
	
	public void removeBySamlId(Long samlId);
}
