/*
 * Exposes the base MyBatis DAO operations for Template entities without adding any methods.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.TemplateDao;
import com.brasarix.iam.model.sys.Template;

import org.springframework.stereotype.Repository;

@Repository
public class TemplateDaoImpl extends BaseDaoImpl<Template, Long> implements TemplateDao {

}
