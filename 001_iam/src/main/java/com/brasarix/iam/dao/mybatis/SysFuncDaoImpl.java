/*
 * Exposes the base MyBatis DAO operations for Func entities without adding any methods.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysFuncDao;
import com.brasarix.iam.model.sys.Func;

import org.springframework.stereotype.Repository;

@Repository
public class SysFuncDaoImpl extends BaseDaoImpl<Func, Long> implements SysFuncDao
{

}
