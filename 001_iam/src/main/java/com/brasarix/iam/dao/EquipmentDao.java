/*
 * Declares Equipment persistence on BaseDao, plus status updates and equipment–user links with a
 * paged listing of those links.
 */
package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.Equipment;
import com.brasarix.iam.model.im.EquipmentUser;

/**
 * 设备Dao
 */
public interface EquipmentDao extends BaseDao<Equipment, Long>{
	/**
	 * 更新状态
	 */

	public void updateStatus(Equipment equipment);

	/**
	 * Pairs with removeEquipmentUser, and both take the same EquipmentUser link object.
	 */
	public void saveEquipmentUser(EquipmentUser equipmentUser);

	/**
	 * 删除关联设备与用户
	 */
	public void removeEquipmentUser(EquipmentUser equipmentUser);

	/**
	 * 获取设备分配列表
	 */
	public PageList findEquipmentUserList(EquipmentUser equipmentUser, Integer pageNum, Integer pageSize);


}
