/*
 * Spring repository for SSO Ltpa records with Long keys; adds nothing.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoLtpaDao;
import com.brasarix.iam.model.sso.Ltpa;

import org.springframework.stereotype.Repository;

@Repository
public class SsoLtpaDaoImpl extends BaseDaoImpl<Ltpa, Long> implements SsoLtpaDao {

}
