package com.brasarix.iam.dao;

import com.brasarix.iam.model.portal.Dynamic;

/**
 * 动态管理Dao
 */
public interface PortalDynamicDao extends BaseDao<Dynamic, Long> {


}
