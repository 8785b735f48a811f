package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.EquipmentTypeDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.model.im.EquipmentType;
import com.brasarix.iam.service.EquipmentTypeService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("imEquipmentTypeService")
public class EquipmentTypeServiceImpl extends BaseServiceImpl<EquipmentType, Long> implements EquipmentTypeService {
	private EquipmentTypeDao equipmentTypeDao;
	
	@Resource
	private JdbcDao jdbcDao;
	
	@Resource
	public void setEquipmentTypeDao(EquipmentTypeDao equipmentTypeDao) {
		this.equipmentTypeDao = equipmentTypeDao;
		super.baseDao = equipmentTypeDao;
	}
	
	@Override
	public ResultCode removeByIds(Long[] id) {
		for (Long aid : id) {
			// The type's table is dropped before its row is removed; DROP TABLE commits in most
			// databases, so it is not rolled back if a later step fails.
			EquipmentType et = super.findById(aid);
			String tableName = et.getTableName();
			String sql = "DROP TABLE " + tableName;
			jdbcDao.executeSql(sql);
			equipmentTypeDao.removeById(aid);
		}
		return new ResultCode(100000001);
	}
	
	@Override
	public ResultCode save(EquipmentType entity) {
		EquipmentType parame = new EquipmentType();
		// A type is a duplicate when its table name already exists for the same company among
		// types with isControl false.
		parame.setTableName(entity.getTableName());
		parame.setIsControl(false);
		parame.setCompanySn(entity.getCompanySn());
		EquipmentType result = equipmentTypeDao.findByObject(parame);
		if(result != null)
			return new ResultCode(100000003, "设备类型已存在!");
		return super.save(entity);
	}

}
