/*
 * Binds BaseService's CRUD, paging and sync operations to SmsDefine with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.SmsDefine;

public interface SmsDefineService extends BaseService<SmsDefine, Long> {
}
