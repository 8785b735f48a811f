/*
 * Binds BaseService's CRUD, paging and sync operations to Sms with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.Sms;

public interface SmsService extends BaseService<Sms, Long> {
}
