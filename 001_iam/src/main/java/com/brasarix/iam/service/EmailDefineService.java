/*
 * Binds BaseService's CRUD, paging and sync operations to EmailDefine with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.EmailDefine;

public interface EmailDefineService extends BaseService<EmailDefine, Long> {
}
