/*
 * Binds BaseService's CRUD, paging and sync operations to Messagetemplate with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.Messagetemplate;

public interface AmMessagetemplateService extends BaseService<Messagetemplate, Long> {
}
