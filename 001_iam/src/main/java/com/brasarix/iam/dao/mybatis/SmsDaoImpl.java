/*
 * Spring repository for Sms records with Long keys; adds nothing to BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SmsDao;
import com.brasarix.iam.model.am.Sms;

import org.springframework.stereotype.Repository;

@Repository
public class SmsDaoImpl extends BaseDaoImpl<Sms, Long> implements SmsDao {

}
