/*
 * Binds BaseService's CRUD, paging and sync operations to PortalTemplate with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.PortalTemplate;

public interface PortalTemplateService extends BaseService<PortalTemplate, Long> {
}
