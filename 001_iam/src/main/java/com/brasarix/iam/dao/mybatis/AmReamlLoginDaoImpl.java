package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmReamlLoginDao;
import com.brasarix.iam.model.am.ReamlLogin;

import org.springframework.stereotype.Repository;

/**
 * 身份验证
 */
@Repository
public class AmReamlLoginDaoImpl extends BaseDaoImpl<ReamlLogin, Long> implements AmReamlLoginDao {

}
