/*
 * Binds BaseService's CRUD, paging and sync operations to Oauth with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Oauth;

public interface SsoOauthService extends BaseService<Oauth, Long> {
}
