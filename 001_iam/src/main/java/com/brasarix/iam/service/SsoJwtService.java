/*
 * Binds BaseService's CRUD, paging and sync operations to Jwt with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Jwt;

public interface SsoJwtService extends BaseService<Jwt, Long> {
}
