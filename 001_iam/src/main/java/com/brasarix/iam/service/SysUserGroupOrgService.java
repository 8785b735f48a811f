/*
 * Service contract for links between user groups and orgs: removal by org id, a list of Long ids
 * for one org, and a paged query.
 */
package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.sys.UserGroupOrg;

import java.util.List;

public interface SysUserGroupOrgService extends BaseService<UserGroupOrg, Long>{
	public void removeByOrgId(Long orgId);
	public List<Long> findByOrgIds(Long orgId);
	/**
	 * Here the page size parameter is named rows, where the app link queries name it pageSize.
	 */
	public PageList<UserGroupOrg> findByOrgPage(UserGroupOrg entity, Integer page,
			Integer rows);
}
