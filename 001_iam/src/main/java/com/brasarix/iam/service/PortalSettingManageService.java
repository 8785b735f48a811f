/*
 * Binds BaseService's CRUD, paging and sync operations to PortalSettingManage with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.PortalSettingManage;

public interface PortalSettingManageService extends BaseService<PortalSettingManage, Long> {
}
