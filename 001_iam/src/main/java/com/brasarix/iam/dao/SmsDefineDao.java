package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.SmsDefine;

/**
 * 短信定义Dao
 */
public interface SmsDefineDao extends BaseDao<SmsDefine, Long> {

}
