/*
 * Binds BaseService's CRUD, paging and sync operations to Black with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.Black;

public interface AmBlackService extends BaseService<Black, Long> {
}
