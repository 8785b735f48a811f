/*
 * Binds BaseService's CRUD, paging and sync operations to Schedules with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.portal.Schedules;

public interface PortalSchedulesService extends BaseService<Schedules, Long> {
}
