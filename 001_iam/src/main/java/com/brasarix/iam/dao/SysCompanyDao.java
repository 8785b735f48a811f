package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Company;

/**
 * 系统公司信息Dao
 */
public interface SysCompanyDao extends BaseDao<Company, Long> {

}
