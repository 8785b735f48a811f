package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.EquipmentType;

/**
 * 设备类别Dao
 */
public interface EquipmentTypeDao extends BaseDao<EquipmentType, Long> {
	/**
	 * Saves a device type; isRefresh decides whether the session is refreshed afterwards.
	 */
	public void save(EquipmentType equipmentType,boolean isRefresh);
}
