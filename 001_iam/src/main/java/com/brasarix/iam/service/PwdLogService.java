/*
 * Binds BaseService's CRUD, paging and sync operations to PwdLog with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.PwdLog;

public interface PwdLogService extends BaseService<PwdLog, Long> {
}
