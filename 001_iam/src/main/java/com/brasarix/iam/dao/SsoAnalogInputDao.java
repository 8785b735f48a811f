package com.brasarix.iam.dao;

import com.brasarix.iam.model.sso.AnalogInput;

/**
 * 模拟输入Dao
 */
public interface SsoAnalogInputDao extends BaseDao<AnalogInput, Long> {

}
