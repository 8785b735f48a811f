/*
 * Adds an updatesfyx update to BaseDao for Interface records.
 */
package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Interface;

/**
 * 接口信息Dao
 */
public interface InterfaceDao extends BaseDao<Interface, Long> {


	/**
	 * Takes the full Interface entity.
	 */
	public void updatesfyx(Interface entity);

}
