/*
 * Provides the generic MyBatis DAO operations for FingerAuth entities with Long ids, nothing more.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmFingerAuthDao;
import com.brasarix.iam.model.am.FingerAuth;

import org.springframework.stereotype.Repository;

@Repository
public class AmFingerAuthDaoImpl extends BaseDaoImpl<FingerAuth, Long> implements AmFingerAuthDao {

}
