/*
 * Login-module data access that adds to BaseDaoImpl one lookup, listing the modules tied to a
 * given id through the findListByReamlId statement.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmLoginModuleDao;
import com.brasarix.iam.model.am.LoginModule;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AmLoginModuleDaoImpl extends BaseDaoImpl<LoginModule, Long> implements AmLoginModuleDao {
    @Override
    public List<LoginModule> findListByReamlId(Long id) {
        return super.getSqlSession().selectList(super.findName("findListByReamlId"), id);
    }
}
