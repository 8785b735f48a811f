package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.App;

import java.util.List;

/**
 * 应用Dao
 */
public interface AppDao extends BaseDao<App, Long> {
	/**
	 * 分页查询组织绑定的应用
	 * @param app
	 * @return
	 */
	public PageList<App> findOrgBinAppPage(App app,Integer pageNum,Integer pageSize);
	/**
	 * 查询应用 按排序号排序
	 * @param app
	 * @return
	 */
	public List<App> findListOrderBySn(App app);
	/**
	 * Lists apps matching the given filter, without the sort-number ordering of findListOrderBySn.
	 */
	public List<App> findAppList(App app);

}
