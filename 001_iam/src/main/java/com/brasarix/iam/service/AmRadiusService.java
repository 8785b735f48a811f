/*
 * Binds BaseService's CRUD, paging and sync operations to Radius with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.Radius;

public interface AmRadiusService extends BaseService<Radius, Long> {
}
