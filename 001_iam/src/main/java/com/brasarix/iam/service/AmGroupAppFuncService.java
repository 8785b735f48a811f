/*
 * Extends BaseService for GroupAppFunc with a group-id query returning a Set of function ids, and
 * a save taking a GroupFuncModel.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.GroupAppFunc;
import com.brasarix.iam.model.am.GroupFuncModel;

import java.util.Set;

public interface AmGroupAppFuncService extends BaseService<GroupAppFunc, Long> {
	public Set<Long> findAppFuncIdsByGroupId(Long id);

    public void saveGroupApp(GroupFuncModel groupAppFunc);
}
