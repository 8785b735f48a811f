package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.Ip;

/**
 * IP控制Dao
 */
public interface AmIpDao extends BaseDao<Ip, Long> {

}
