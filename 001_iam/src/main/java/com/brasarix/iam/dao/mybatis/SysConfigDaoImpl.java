/*
 * Exposes the base MyBatis DAO operations for Config entities without adding any methods.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysConfigDao;
import com.brasarix.iam.model.sys.Config;

import org.springframework.stereotype.Repository;

@Repository
public class SysConfigDaoImpl extends BaseDaoImpl<Config, Long> implements SysConfigDao
{

}
