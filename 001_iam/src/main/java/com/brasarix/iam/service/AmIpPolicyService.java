/*
 * Binds BaseService's CRUD, paging and sync operations to IpPolicy with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.IpPolicy;

public interface AmIpPolicyService extends BaseService<IpPolicy, Long> {
}
