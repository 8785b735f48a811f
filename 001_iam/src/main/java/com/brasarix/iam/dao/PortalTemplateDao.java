package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.PortalTemplate;

/**
 * 模板管理Dao
 */
public interface PortalTemplateDao extends BaseDao<PortalTemplate, Long> {

}
