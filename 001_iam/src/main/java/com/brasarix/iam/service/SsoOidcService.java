/*
 * Binds BaseService's CRUD, paging and sync operations to Oidc with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Oidc;

public interface SsoOidcService extends BaseService<Oidc, Long> {
}
