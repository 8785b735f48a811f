/*
 * Login-policy data access: the BaseDaoImpl operations plus a findByName lookup that passes the
 * whole policy object as its parameter; selectOne gives null for no row and throws for more than
 * one.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmLoginPolicyDao;
import com.brasarix.iam.model.am.LoginPolicy;

import org.springframework.stereotype.Repository;

/**
 * 登录策略
 */
@Repository
public class AmLoginPolicyDaoImpl extends BaseDaoImpl<LoginPolicy, Long> implements AmLoginPolicyDao {
    @Override
    public LoginPolicy findByName(LoginPolicy loginPolicy) {
        return super.getSqlSession().selectOne(super.findName("findByName"), loginPolicy);
    }
}
