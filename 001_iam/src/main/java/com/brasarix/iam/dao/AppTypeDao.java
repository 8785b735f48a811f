package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.AppType;

/**
 * 应用类别Dao
 */
public interface AppTypeDao extends BaseDao<AppType, Long> {

}
