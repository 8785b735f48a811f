/*
 * Extends BaseService for GroupApp with Set-valued app id and power id queries and a user id list
 * lookup.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.GroupApp;

import java.util.List;
import java.util.Set;

public interface AmGroupAppService extends BaseService<GroupApp, Long> {
	public Set<Long> findAppIdsByGroupId(Long id);

	public Set<Long> judgePowerIds(Long userId);

	List<Long> findUser(Long id);

}
