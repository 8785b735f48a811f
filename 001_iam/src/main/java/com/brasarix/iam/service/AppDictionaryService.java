/*
 * Binds BaseService's CRUD, paging and sync operations to AppDictionary with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.AppDictionary;

public interface AppDictionaryService extends BaseService<AppDictionary, Long> {
}
