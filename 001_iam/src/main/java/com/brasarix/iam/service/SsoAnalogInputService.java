/*
 * Binds BaseService's CRUD, paging and sync operations to AnalogInput with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sso.AnalogInput;

public interface SsoAnalogInputService extends BaseService<AnalogInput, Long> {
}
