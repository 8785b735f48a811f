package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Template;

/**
 * <p>
 * ClassName: TemplateDao <br/>
 * </p>
 * <p>
 *      字段映射管理 Dao
 * </p>
 */
public interface TemplateDao extends BaseDao<Template, Long> {

}
