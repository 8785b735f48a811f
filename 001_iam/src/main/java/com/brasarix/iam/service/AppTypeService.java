/*
 * Binds BaseService's CRUD, paging and sync operations to AppType with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.AppType;

public interface AppTypeService extends BaseService<AppType, Long> {
}
