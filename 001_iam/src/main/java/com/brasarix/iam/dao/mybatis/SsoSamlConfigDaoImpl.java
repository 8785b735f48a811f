/*
 * Persists SamlConfig rows. It adds removeBySamlId, which deletes through the removeBySamlId
 * mapped statement using only the given saml id as its parameter.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoSamlConfigDao;
import com.brasarix.iam.model.sso.SamlConfig;

import org.springframework.stereotype.Repository;

@Repository
public class SsoSamlConfigDaoImpl extends BaseDaoImpl<SamlConfig, Long> implements SsoSamlConfigDao {
    @Override
    public void removeBySamlId(Long samlId) {
        this.getSqlSession().delete(findName("removeBySamlId"), samlId);
    }
}
