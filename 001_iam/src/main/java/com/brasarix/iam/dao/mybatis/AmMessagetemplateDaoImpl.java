package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmMessagetemplateDao;
import com.brasarix.iam.model.am.Messagetemplate;

import org.springframework.stereotype.Repository;

/**
 * @Des: 邮件模板数据库操作
 */
@Repository
public class AmMessagetemplateDaoImpl extends BaseDaoImpl<Messagetemplate, Long> implements AmMessagetemplateDao {

}
