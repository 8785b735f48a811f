/*
 * Spring repository for sync Log records with Long keys; adds nothing.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SyncLogDao;
import com.brasarix.iam.model.sync.Log;

import org.springframework.stereotype.Repository;

@Repository
public class SyncLogDaoImpl extends BaseDaoImpl<Log, Long> implements SyncLogDao {

}
