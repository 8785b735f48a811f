package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Field;

/**
 * 系统字段Dao
 */
public interface SysFieldDao extends BaseDao<Field, Long> {
	
	/**
	 * Saves a field; isCreateField controls whether its column is also added to the type's table.
	 */
	public void save(Field field,boolean isCreateField);
}
