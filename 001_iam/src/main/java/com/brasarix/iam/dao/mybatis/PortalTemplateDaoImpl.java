/*
 * Spring repository for PortalTemplate records with Long keys, relying wholly on BaseDaoImpl
 * operations.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.PortalTemplateDao;
import com.brasarix.iam.model.sys.PortalTemplate;

import org.springframework.stereotype.Repository;

@Repository
public class PortalTemplateDaoImpl extends BaseDaoImpl<PortalTemplate, Long> implements PortalTemplateDao{

}
