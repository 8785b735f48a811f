package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.EmailDefine;

/**
 * 邮件定义Dao
 */
public interface EmailDefineDao extends BaseDao<EmailDefine, Long> {

}
