package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.OrgType;

/**
 * 组织类别Dao
 */
public interface OrgTypeDao extends BaseDao<OrgType, Long> {

}
