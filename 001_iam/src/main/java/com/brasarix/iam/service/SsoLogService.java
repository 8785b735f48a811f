/*
 * Binds BaseService's CRUD, paging and sync operations to Log with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.Log;

public interface SsoLogService extends BaseService<Log, Long> {
}
