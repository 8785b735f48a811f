package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.PortalSettingManage;

/**
 * 门户设置管理Dao
 */
public interface PortalSettingManageDao extends BaseDao<PortalSettingManage, Long> {

}
