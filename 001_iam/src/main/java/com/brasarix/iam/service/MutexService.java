/*
 * Binds BaseService's CRUD, paging and sync operations to Mutex with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.Mutex;

public interface MutexService extends BaseService<Mutex, Long> {
}
