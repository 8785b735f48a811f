/*
 * Binds BaseService's CRUD, paging and sync operations to RequestLog with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.RequestLog;

public interface AmRequestLogService extends BaseService<RequestLog, Long> {
}
