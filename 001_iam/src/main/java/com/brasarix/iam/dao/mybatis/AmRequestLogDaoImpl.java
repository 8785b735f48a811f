package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmRequestLogDao;
import com.brasarix.iam.model.am.RequestLog;

import org.springframework.stereotype.Repository;

/**
 * 登录日志
 */
@Repository
public class AmRequestLogDaoImpl extends BaseDaoImpl<RequestLog, Long> implements AmRequestLogDao {

}
