package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.Time;

/**
 * 访问时间控制Dao
 */
public interface AmAcTimeDao extends BaseDao<Time, Long> {

}
