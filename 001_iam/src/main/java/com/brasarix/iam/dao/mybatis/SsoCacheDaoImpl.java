/*
 * Spring repository for SSO Cache records, keyed by String rather than Long.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoCacheDao;
import com.brasarix.iam.model.sso.Cache;

import org.springframework.stereotype.Repository;

@Repository
public class SsoCacheDaoImpl extends BaseDaoImpl<Cache, String> implements SsoCacheDao {

}
