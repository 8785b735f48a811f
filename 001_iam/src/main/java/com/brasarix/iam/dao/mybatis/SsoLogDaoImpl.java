/*
 * Spring repository for SSO Log records with Long keys; adds nothing.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoLogDao;
import com.brasarix.iam.model.sso.Log;

import org.springframework.stereotype.Repository;

@Repository
public class SsoLogDaoImpl extends BaseDaoImpl<Log, Long> implements SsoLogDao {

}
