/*
 * Binds BaseService's CRUD, paging and sync operations to Formbase with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Formbase;

public interface SsoFormbaseService extends BaseService<Formbase, Long> {
}
