package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Compoment;

/**
 * 组件信息Dao
 */
public interface SysCompomentDao extends BaseDao<Compoment, Long> {

}
