/*
 * Binds BaseService's CRUD, paging and sync operations to InterfaceLog with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.InterfaceLog;

public interface InterfaceLogService extends BaseService<InterfaceLog, Long> {
}
