/*
 * Binds BaseService's CRUD, paging and sync operations to AccountAppFunc with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.AccountAppFunc;

public interface AccountAppFuncService extends BaseService<AccountAppFunc, Long> {
}
