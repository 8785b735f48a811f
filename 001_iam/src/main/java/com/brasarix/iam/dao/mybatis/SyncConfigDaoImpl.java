/*
 * Spring repository for sync Config records with Long keys, relying wholly on BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SyncConfigDao;
import com.brasarix.iam.model.sync.Config;

import org.springframework.stereotype.Repository;

@Repository
public class SyncConfigDaoImpl extends BaseDaoImpl<Config, Long> implements SyncConfigDao {

}
