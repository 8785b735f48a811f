/*
 * Spring repository for SSO Jwt records with Long keys; adds nothing.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoJwtDao;
import com.brasarix.iam.model.sso.Jwt;

import org.springframework.stereotype.Repository;

@Repository
public class SsoJwtDaoImpl extends BaseDaoImpl<Jwt, Long> implements SsoJwtDao {

}
