/*
 * Password-policy data access: the inherited BaseDaoImpl operations plus a findByName lookup that
 * takes the whole policy object and returns at most one row.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmPwdPolicyDao;
import com.brasarix.iam.model.am.PwdPolicy;

import org.springframework.stereotype.Repository;

@Repository
public class AmPwdPolicyDaoImpl extends BaseDaoImpl<PwdPolicy, Long> implements AmPwdPolicyDao {
    @Override
    public PwdPolicy findByName(PwdPolicy pwdPolicy) {
        return super.getSqlSession().selectOne(super.findName("findByName"), pwdPolicy);
    }
}
