/*
 * Binds BaseService's CRUD, paging and sync operations to EquipmentType with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.EquipmentType;

public interface EquipmentTypeService extends BaseService<EquipmentType, Long> {
}
