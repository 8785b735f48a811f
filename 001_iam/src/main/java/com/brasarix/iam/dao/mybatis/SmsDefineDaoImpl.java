/*
 * Spring repository for SmsDefine records with Long keys, relying wholly on BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SmsDefineDao;
import com.brasarix.iam.model.sys.SmsDefine;

import org.springframework.stereotype.Repository;

@Repository
public class SmsDefineDaoImpl extends BaseDaoImpl<SmsDefine, Long> implements SmsDefineDao {

}
