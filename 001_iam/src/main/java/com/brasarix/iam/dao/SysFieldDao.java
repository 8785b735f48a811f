package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Field;

/**
 * 系统字段Dao
 */
public interface SysFieldDao extends BaseDao<Field, Long> {
	
	/**
	 * Saves a field; flush controls whether the session is flushed right away.
	 */
	public void save(Field modelField,boolean flush);
}
