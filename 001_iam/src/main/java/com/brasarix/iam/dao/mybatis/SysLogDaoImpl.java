/*
 * Exposes the base MyBatis DAO operations for Log entities without adding any methods.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysLogDao;
import com.brasarix.iam.model.sys.Log;

import org.springframework.stereotype.Repository;

@Repository
public class SysLogDaoImpl extends BaseDaoImpl<Log, Long> implements SysLogDao
{

}
