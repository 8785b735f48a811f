package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.Black;

/**
 * IP黑名单Dao
 */
public interface AmBlackDao extends BaseDao<Black, Long> {

}
