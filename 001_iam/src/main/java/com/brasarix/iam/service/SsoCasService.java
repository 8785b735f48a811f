/*
 * Binds BaseService's CRUD, paging and sync operations to Cas with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Cas;

public interface SsoCasService extends BaseService<Cas, Long> {
}
