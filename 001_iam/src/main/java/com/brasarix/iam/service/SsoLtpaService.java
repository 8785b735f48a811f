/*
 * Binds BaseService's CRUD, paging and sync operations to Ltpa with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Ltpa;

public interface SsoLtpaService extends BaseService<Ltpa, Long> {
}
