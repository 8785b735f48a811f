/*
 * Binds BaseService's CRUD, paging and sync operations to OrgType with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.OrgType;

public interface OrgTypeService extends BaseService<OrgType, Long> {
}
