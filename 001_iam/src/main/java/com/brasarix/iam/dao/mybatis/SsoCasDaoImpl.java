/*
 * Spring repository for SSO Cas records with Long keys; adds nothing.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoCasDao;
import com.brasarix.iam.model.sso.Cas;

import org.springframework.stereotype.Repository;

@Repository
public class SsoCasDaoImpl extends BaseDaoImpl<Cas, Long> implements SsoCasDao {

}
