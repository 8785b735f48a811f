package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.Sms;

/**
 * 发送短信Dao
 */
public interface SmsDao extends BaseDao<Sms, Long> {

}
