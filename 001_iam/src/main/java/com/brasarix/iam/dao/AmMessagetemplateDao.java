package com.brasarix.iam.dao;

import com.brasarix.iam.model.am.Messagetemplate;

/**
 * 消息模板Dao
 */
public interface AmMessagetemplateDao extends BaseDao<Messagetemplate, Long> {

}
