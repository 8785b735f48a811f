/*
 * Exposes the base MyBatis DAO operations for Event entities without adding any methods.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysEventDao;
import com.brasarix.iam.model.sys.Event;

import org.springframework.stereotype.Repository;

@Repository
public class SysEventDaoImpl extends BaseDaoImpl<Event, Long> implements SysEventDao
{

}
