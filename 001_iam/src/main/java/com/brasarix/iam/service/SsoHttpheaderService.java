/*
 * Binds BaseService's CRUD, paging and sync operations to Httpheader with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Httpheader;

public interface SsoHttpheaderService extends BaseService<Httpheader, Long> {
}
