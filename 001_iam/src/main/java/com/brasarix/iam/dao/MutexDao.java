package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.Mutex;

/**
 * 互斥Dao
 */
public interface MutexDao extends BaseDao<Mutex, Long> {

	/**
	 * 删除数据时，删除关联的关联数据
	 * @param entity
	 */
	public void removeMutex(Mutex entity);

}
