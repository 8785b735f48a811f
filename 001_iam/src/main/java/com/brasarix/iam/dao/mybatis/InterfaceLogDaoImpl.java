package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.InterfaceLogDao;
import com.brasarix.iam.model.sys.InterfaceLog;

import org.springframework.stereotype.Repository;

/**
 *  中间表日志持久化层实现
 */
@Repository
public class InterfaceLogDaoImpl extends BaseDaoImpl<InterfaceLog, Long> implements InterfaceLogDao {

}
