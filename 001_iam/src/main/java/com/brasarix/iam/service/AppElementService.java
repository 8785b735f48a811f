/*
 * Binds BaseService's CRUD, paging and sync operations to AppElement with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.AppElement;

public interface AppElementService extends BaseService<AppElement, Long> {
}
