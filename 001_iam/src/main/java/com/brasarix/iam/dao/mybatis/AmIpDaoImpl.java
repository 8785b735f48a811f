package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmIpDao;
import com.brasarix.iam.model.am.Ip;

import org.springframework.stereotype.Repository;

/**
 * @Des:IP范围数据库操作
 */
@Repository
public class AmIpDaoImpl extends BaseDaoImpl<Ip, Long> implements AmIpDao {

}
