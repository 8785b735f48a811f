/*
 * Spring repository for SSO Formbase records with Long keys, relying wholly on BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoFormbaseDao;
import com.brasarix.iam.model.sso.Formbase;

import org.springframework.stereotype.Repository;

@Repository
public class SsoFormbaseDaoImpl extends BaseDaoImpl<Formbase, Long> implements SsoFormbaseDao {

}
