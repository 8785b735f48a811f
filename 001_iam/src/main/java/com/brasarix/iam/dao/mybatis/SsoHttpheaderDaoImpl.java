/*
 * Spring repository for SSO Httpheader records with Long keys, relying wholly on BaseDaoImpl
 * operations.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoHttpheaderDao;
import com.brasarix.iam.model.sso.Httpheader;

import org.springframework.stereotype.Repository;

@Repository
public class SsoHttpheaderDaoImpl extends BaseDaoImpl<Httpheader, Long> implements SsoHttpheaderDao {

}
