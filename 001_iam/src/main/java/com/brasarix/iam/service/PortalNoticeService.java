/*
 * Binds BaseService's CRUD, paging and sync operations to Notice with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.portal.Notice;

public interface PortalNoticeService extends BaseService<Notice, Long> {
}
