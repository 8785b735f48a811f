/*
 * Binds BaseService's CRUD, paging and sync operations to ReamlLogin with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.ReamlLogin;

public interface AmReamlLoginService extends BaseService<ReamlLogin, Long> {
}
