package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.Equipment;
import com.brasarix.iam.model.im.EquipmentUser;

import java.util.List;
import java.util.Map;

/**
 * Device operations. Binding methods take user ids first, then device ids.
 */
public interface EquipmentService extends BaseService<Equipment, Long> {
    /**
     * Takes the whole entity, so the status to set travels inside it.
     */
    void updateStatus(Equipment entity);

    /**
     * 导入设备
     *
     * @param data
     * @param equipmentTypeId 设备类型id
     */
    void importEquipment(List<Map<String, Object>> data, Long equipmentTypeId);

    /**
     * 查询设备已绑定或未绑定账号列表
     *
     * @param equipmentUser
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageList findEquipmentUserList(EquipmentUser equipmentUser, Integer pageNum, Integer pageSize);

    /**
     * 设备添加账户绑定
     *
     * @param userIds
     * @param equipmentIds
     */
    void saveEquipmentUsers(List<Long> userIds, List<Long> equipmentIds);

    /**
     * 设备移除账户绑定
     *
     * @param userIds
     * @param equipmentIds
     */

    void removeEquipmentUsers(List<Long> userIds, List<Long> equipmentIds);
}
