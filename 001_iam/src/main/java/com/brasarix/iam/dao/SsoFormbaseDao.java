package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.Formbase;

/**
 * Form 表单登录单点接入Dao
 */
public interface SsoFormbaseDao extends BaseDao<Formbase, Long> {

}
