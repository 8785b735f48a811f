/*
 * Spring repository for SSO AnalogInput records with Long keys, relying wholly on BaseDaoImpl
 * operations.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SsoAnalogInputDao;
import com.brasarix.iam.model.sso.AnalogInput;

import org.springframework.stereotype.Repository;

@Repository
public class SsoAnalogInputDaoImpl extends BaseDaoImpl<AnalogInput, Long> implements SsoAnalogInputDao {
}
