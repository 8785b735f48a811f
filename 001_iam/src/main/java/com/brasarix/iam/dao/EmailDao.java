package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.Email;

/**
 * 邮件信息Dao
 */
public interface EmailDao extends BaseDao<Email, Long> {

}
