package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.EquipmentType;

/**
 * 设备类别Dao
 */
public interface EquipmentTypeDao extends BaseDao<EquipmentType, Long> {
	/**
	 * Saves a device type; isCreateTable decides whether its table is created as well.
	 */
	public void save(EquipmentType equipmentType,boolean isCreateTable);
}
