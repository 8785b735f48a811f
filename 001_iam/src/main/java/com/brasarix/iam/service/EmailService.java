/*
 * Binds BaseService's CRUD, paging and sync operations to Email with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.Email;

public interface EmailService extends BaseService<Email, Long> {
}
