/*
 * Exposes the base MyBatis DAO operations for Company entities without adding any methods.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysCompanyDao;
import com.brasarix.iam.model.sys.Company;

import org.springframework.stereotype.Repository;

@Repository
public class SysCompanyDaoImpl extends BaseDaoImpl<Company, Long> implements SysCompanyDao
{

}
