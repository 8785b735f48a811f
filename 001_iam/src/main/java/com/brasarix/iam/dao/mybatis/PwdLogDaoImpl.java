/*
 * Spring repository for PwdLog records with Long keys; adds nothing to BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.PwdLogDao;
import com.brasarix.iam.model.im.PwdLog;

import org.springframework.stereotype.Repository;

@Repository
public class PwdLogDaoImpl extends BaseDaoImpl<PwdLog, Long> implements PwdLogDao {

}
