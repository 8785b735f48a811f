/*
 * Spring repository for Mutex entities that adds a delete-by-entity to the inherited BaseDaoImpl
 * operations.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.MutexDao;
import com.brasarix.iam.model.im.Mutex;

import org.springframework.stereotype.Repository;

@Repository
public class MutexDaoImpl extends BaseDaoImpl<Mutex, Long> implements MutexDao {
	@Override
	public void removeMutex(Mutex entity) {
		// The rows matched come from the statement findName derives from "removeMutex", applied to
		// the given entity's fields.
		super.getSqlSession().delete(findName("removeMutex"), entity);
	}
}
