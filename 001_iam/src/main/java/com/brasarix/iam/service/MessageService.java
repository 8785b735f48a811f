/*
 * Binds BaseService's CRUD, paging and sync operations to Message with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Message;

public interface MessageService extends BaseService<Message, Long> {
}
