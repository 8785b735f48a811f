/*
 * Provides the generic MyBatis DAO operations for Time entities with Long ids.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmAcTimeDao;
import com.brasarix.iam.model.am.Time;

import org.springframework.stereotype.Repository;

@Repository
public class AmAcTimeDaoImpl extends BaseDaoImpl<Time, Long> implements AmAcTimeDao{

}
