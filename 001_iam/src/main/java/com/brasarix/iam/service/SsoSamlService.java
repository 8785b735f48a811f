/*
 * Service contract for Saml entities, redeclaring findAll to return a typed list of Saml.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Saml;

import java.util.List;

public interface SsoSamlService extends BaseService<Saml, Long>{

	@Override
	public List<Saml> findAll();
	
}
