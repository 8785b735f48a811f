/*
 * Time-policy data access: the inherited BaseDaoImpl operations plus one update statement,
 * updatesfyx, which receives the whole TimePolicy object as its parameter.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmTimePolicyDao;
import com.brasarix.iam.model.am.TimePolicy;

import org.springframework.stereotype.Repository;

/**
 * 时间策略
 */
@Repository
public class AmTimePolicyDaoImpl extends BaseDaoImpl<TimePolicy, Long> implements AmTimePolicyDao {

    /**
     * 更新时间策略的有效标记
     */
    @Override
    public void updatesfyx(TimePolicy timepolicy) {
        super.getSqlSession().update(super.findName("updatesfyx"), timepolicy);
    }
}
