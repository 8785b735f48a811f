/*
 * Replaces a group's app and app-function links as a whole. saveGroupApp deletes all existing
 * GroupApp rows for the group and inserts one per entry in apps, then does the same for
 * GroupAppFunc rows from appfuns.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmGroupAppFuncDao;
import com.brasarix.iam.model.am.GroupApp;
import com.brasarix.iam.model.am.GroupAppFunc;
import com.brasarix.iam.model.am.GroupFuncModel;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class AmGroupAppFuncDaoImpl extends BaseDaoImpl<GroupAppFunc, Long> implements AmGroupAppFuncDao  {

	@Override
	public Set<Long> findAppFuncIdsByGroupId(Long groupId) {
		return new HashSet<Long>(super.getSqlSession().selectList(
				findName("findAppFuncIdgroupionId"), groupId));
	}
	
	@Override
	public void saveGroupApp(GroupFuncModel entity) {
		// Each delete runs before its inserts, so the call replaces the links rather than adding
		// to them; the old rows are removed even when the new list is null.
		super.getSqlSession().delete(findName("removeAppByGroupId"),
				entity.getGroupId());
		saveGroupApps(entity);
		super.getSqlSession().delete(findName("removeAppFuncByGroupId"),
				entity.getGroupId());
		saveGroupAppFunc(entity);
	}
	
	public void saveGroupApps(GroupFuncModel entity) {
		if (entity.getApps() != null) {
			// Unboxes each entry to long, so a null element in apps throws NullPointerException.
			for (long id : entity.getApps()) {
				GroupApp pa = new GroupApp();
				pa.setGroupId(entity.getGroupId());
				pa.setAppId(id);
				super.getSqlSession().insert(findName("insertGroupApp"), pa);
			}
		}
	}

	private void saveGroupAppFunc(GroupFuncModel entity) {
		if (entity.getAppfuns() != null) {
			for (Long id : entity.getAppfuns()) {
				GroupAppFunc paf = new GroupAppFunc();
				paf.setGroupId(entity.getGroupId());
				paf.setAppFuncId(id);
				super.getSqlSession()
						.insert(findName("insertGroupAppFunc"), paf);
			}
		}
	}
	
}
