/*
 * Binds BaseService's CRUD, paging and sync operations to Dynamic with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.portal.Dynamic;

public interface PortalDynamicService extends BaseService<Dynamic, Long> {
}
