package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.OrgUser;

/**
 * 组织用户关系Dao
 */
public interface OrgUserDao extends BaseDao<OrgUser, Long> {

}
