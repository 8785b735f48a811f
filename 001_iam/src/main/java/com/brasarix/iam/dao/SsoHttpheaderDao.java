package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Httpheader;

/**
 * Httpheader 传值头信息Dao
 */
public interface SsoHttpheaderDao extends BaseDao<Httpheader, Long> {

}
