/*
 * Manages equipment whose extra attributes are stored in a table named by its equipment type. save
 * refuses an sn already used in the company. It also refuses any value of a field marked unique
 * for the type that already appears in that table. importEquipment turns key/value row maps into
 * Equipment objects and saves them through the same checks. removeByIds deletes directly without
 * the base audit event, and the user-link methods act on every pairing of the two id lists.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.EquipmentDao;
import com.brasarix.iam.dao.EquipmentTypeDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.dao.UserDao;
import com.brasarix.iam.model.im.Equipment;
import com.brasarix.iam.model.im.EquipmentUser;
import com.brasarix.iam.model.sys.Field;
import com.brasarix.iam.service.EquipmentService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("imEquipmentService")
public class EquipmentServiceImpl extends BaseServiceImpl<Equipment, Long> implements EquipmentService {
	private EquipmentDao equipmentDao;

	@Resource
	private EquipmentTypeDao equipmentTypeDao;

	@Resource
	private SysFieldDao sysFieldDao;
	
	@Resource
	private UserDao userDao;
	
	@Resource
	private JdbcDao jdbcDao;
	
	@Resource
	private JdbcTemplate jdbcTemplate;
	
	@Resource
	public void setEquipmentDao(EquipmentDao equipmentDao) {
		this.equipmentDao = equipmentDao;
		super.baseDao = equipmentDao;
	}

	@Override
	public ResultCode save(Equipment entity) {
		Equipment parame = new Equipment();
		parame.setSn(entity.getSn());
		parame.setCompanySn(entity.getCompanySn());
		Equipment result = equipmentDao.findByObject(parame);
		if(result != null)
			return new ResultCode(100000003, "设备编号已存在!");
		// Throws NullPointerException when the type id has no stored type. The table name read
		// here is the table searched for clashing values below.
		String tableName = (equipmentTypeDao.findById(entity.getEquipmentTypeId())).getTableName();

        Field ft = new Field();
        // Selects this type's fields with isUnique 1. Only these fields are checked against
        // existing rows.
        ft.setObjId(entity.getEquipmentTypeId());
        ft.setIsUnique(1);
        List<Field> flist = sysFieldDao.findList(ft);

        if (flist != null && flist.size() > 0) {
            for (Field df : flist) {
                String k = df.getName();
                String r = df.getRemark();
             	//判断扩展字段是否存在
				if(!entity.getExtraAttrs().containsKey(k))continue;
                // Falls back to the upper-case key when the value under the field name is null; an
                // empty string if that is also missing.
                String v = entity.getExtraAttrs().get(k) != null ? entity.getExtraAttrs().get(k).toString() : StringUtils.getString(entity.getExtraAttrs().get(k.toUpperCase()));
				// The value is logged for each unique field that is present in extraAttrs.
				log.info("ext key=" + k +",value="+ v);
				//扩展字段为空，就不需要验证
				if(v == null || "".equals(v))continue;

                // A single existing row with the same value is a clash, because the check runs
                // before the new equipment exists. For example, with "mac" unique and a stored row
                // holding "AA", saving another "AA" returns 100000002.
                String sql = "select * from " + tableName + " where " + k + "=?";
                List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql, v);
                if (rows != null && rows.size() > 0) {
                	return new ResultCode(100000002, "扩展字段[" + r + "]的值,存在多个重复值");
                }
            }
        }
        log.info("ext cheack ok");
		return super.save(entity);
	}
	
	/**
	 * Unlike the base version, no record is read and no event is logged before each delete.
	 */
	public ResultCode removeByIds(Long[] ids) {
		for (Long id : ids) {
			equipmentDao.removeById(id);
		}
		return new ResultCode(100000001);
	}

	@Override
	public void updateStatus(Equipment equipment) {
		equipmentDao.updateStatus(equipment);
	}

	@Override
	public void importEquipment(List<Map<String, Object>> equipmentList, Long equipmentTypeId) {
		// Known keys are copied into fields and removed from the map, and whatever is left becomes
		// extraAttrs. json is built before the removals, so json.has still sees every original
		// key.
		for (Map<String, Object> map : equipmentList) {
			JSONObject json = JSONObject.fromObject(map);
			Equipment equipment = new Equipment();
			if (json.has("EQUIPMENT_STATUS")) {
				equipment.setStatus(json.getInt("EQUIPMENT_STATUS"));
				map.remove("EQUIPMENT_STATUS");
			}
			// Counts listed user ids that cannot be found.
			int count = 0;
			if (json.has("USERID")) {
				String userIds = json.getString("USERID");
				// An empty USERID skips the lookups and leaves count at 0. userIds then becomes
				// "", which skips the save at the end.
				if (userIds.length() > 0) {
					String[] split = userIds.split(",");
					for (String userId : split) {
						// A user the lookup does not find, or whose lookup throws, is missing.
						try {
							if (userDao.findById(userId) == null)
								count++;
						} catch (Exception e) {
							count++;
						}
					}
				}
				// If any user is missing, USERID stays in the map as an extra attribute and
				// userIds stays null, so the row is not saved.
				if (count == 0) {
					//所导入的userid均能在用户表中查到时才导入
					map.remove("USERID");
					equipment.setUserIds(userIds);
				}
			}
			
			if (json.has("EQUIPMENT_TOKEN")) {
				equipment.setToken(json.getString("EQUIPMENT_TOKEN"));
				map.remove("EQUIPMENT_TOKEN");
			}
			// Every imported row gets source 2.
			equipment.setSource(2);
			if (json.has("EQUIPMENT_SN")) {
				equipment.setSn(json.getString("EQUIPMENT_SN"));
				map.remove("EQUIPMENT_SN");
			}
			equipment.setExtraAttrs(map);
			equipment.setEquipmentTypeId(equipmentTypeId);
			// Rows are saved only when each listed user exists. save may still refuse them, and
			// its ResultCode is not returned to the caller.
			if (equipment.getUserIds() != null && !"".equals(equipment.getUserIds())){
				this.save(equipment);
			}
		}
	}

	@Override
	public PageList findEquipmentUserList(EquipmentUser eu, Integer page, Integer limit) {
		return equipmentDao.findEquipmentUserList(eu, page, limit);
	}

	@Override
	public void saveEquipmentUsers(List<Long> userIds, List<Long> equipmentIds) {
		for (Long uid : userIds) {
			for (Long equipmentId : equipmentIds) {
				EquipmentUser entity = new EquipmentUser();
				entity.setEquipmentId(equipmentId);
				entity.setUserId(uid);
				equipmentDao.saveEquipmentUser(entity);
			}
		}
	}

	@Override
	public void removeEquipmentUsers(List<Long> userIds, List<Long> equipmentIds) {
		for (Long uid : userIds) {
			for (Long equipmentId : equipmentIds) {
				EquipmentUser entity = new EquipmentUser();
				entity.setEquipmentId(equipmentId);
				entity.setUserId(uid);
				equipmentDao.removeEquipmentUser(entity);
			}
		}
	}
}
