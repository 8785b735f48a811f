/*
 * Data access for IP policy rows, with every operation inherited from BaseDaoImpl unchanged.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmIpPolicyDao;
import com.brasarix.iam.model.am.IpPolicy;

import org.springframework.stereotype.Repository;

@Repository
public class AmIpPolicyDaoImpl extends BaseDaoImpl<IpPolicy, Long> implements AmIpPolicyDao {

}
