/*
 * Binds BaseService's CRUD, paging and sync operations to Cache, keyed by String rather than Long.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Cache;

public interface SsoCacheService extends BaseService<Cache, String> {
}
