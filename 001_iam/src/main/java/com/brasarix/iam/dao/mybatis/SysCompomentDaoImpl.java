/*
 * Exposes the base MyBatis DAO operations for Compoment entities without adding any methods.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysCompomentDao;
import com.brasarix.iam.model.sys.Compoment;

import org.springframework.stereotype.Repository;

@Repository
public class SysCompomentDaoImpl extends BaseDaoImpl<Compoment, Long> implements SysCompomentDao
{

}
