/*
 * Manages equipment types, each tied to its own database table. save and edit accept only a table
 * name of letters, digits and underscores. save also refuses a table name that matches an existing
 * type in the same company. removeByIds drops each type's table and then deletes the type row.
 */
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
	public ResultCode removeByIds(Long[] ids) {
		for (Long id : ids) {
			// A missing id throws NullPointerException here. The table is dropped before the row
			// is deleted, and ids handled earlier in the array stay removed.
			EquipmentType et = super.findById(id);
			String tableName = et.getTableName();
			String sql = "DROP TABLE " + tableName;
			jdbcDao.executeSql(sql);
			equipmentTypeDao.removeById(id);
		}
		return new ResultCode(100000001);
	}
	
	/**
	 * The table name goes into DDL and queries as an identifier (it cannot be a bind parameter), so
	 * only a plain name of letters, digits and underscores is taken.
	 */
	private static boolean isTableName(String tableName) {
		// For example, "dev_1" passes, while "1dev" (leading digit) and "dev-1" (hyphen) fail.
		return tableName != null && tableName.matches("[\\p{L}_][\\p{L}\\p{Nd}_]*");
	}

	@Override
	public ResultCode save(EquipmentType entity) {
		if (!isTableName(entity.getTableName()))
			return new ResultCode(100000002, "表名只能由字母、数字和下划线组成!");
		EquipmentType parame = new EquipmentType();
		parame.setTableName(entity.getTableName());
		// Besides the table name and company, the probe also sets isControl to false.
		parame.setIsControl(false);
		parame.setCompanySn(entity.getCompanySn());
		EquipmentType result = equipmentTypeDao.findByObject(parame);
		if(result != null)
			return new ResultCode(100000003, "设备类型已存在!");
		return super.save(entity);
	}

	@Override
	public ResultCode edit(EquipmentType entity) {
		// A null table name is let through on edit and goes on to the base edit.
		if (entity.getTableName() != null && !isTableName(entity.getTableName()))
			return new ResultCode(100000002, "表名只能由字母、数字和下划线组成!");
		return super.edit(entity);
	}

}
