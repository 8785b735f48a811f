/*
 * Binds BaseService's CRUD, paging and sync operations to FingerAuth with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.FingerAuth;

public interface AmFingerAuthService extends BaseService<FingerAuth, Long> {
}
