/*
 * Persists positions and their grants of applications and application functions, and runs the
 * paged lookups used around positions. Grant updates go through savePositionApp, which clears a
 * position's existing app and function rows and then re-inserts the ones listed on the
 * PostionFuncModel. The paged finders share one pattern: build a PageModel, run a count statement,
 * and fetch the page only when the count is positive. Every statement is looked up through
 * findName.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.PositionDao;
import com.brasarix.iam.model.im.Position;
import com.brasarix.iam.model.im.PositionApp;
import com.brasarix.iam.model.im.PositionAppFunc;
import com.brasarix.iam.model.im.PostionFuncModel;
import com.brasarix.iam.model.im.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class PositionDaoImpl extends BaseDaoImpl<Position, Long> implements PositionDao {
	/**
	 * 根据职务id查询已分配的应用
	 *
	 * @param id 职务id
	 * @return Set<Long> id集合
	 */
	@Override
	public Set<Long> findAppIds(Long id) {
		// Wrapping the result in a HashSet drops duplicate ids and loses row order.
		return new HashSet<Long>(super.getSqlSession().selectList(findName("findAppsByPositionId"), id));
	}

	/**
	 * 根据职务id查询已分配应用资源中的功能
	 *
	 * @param id 职务id
	 * @return Set<Long> id集合
	 */
	@Override
	public Set<Long> findAppFuncIds(Long id) {
		return new HashSet<Long>(super.getSqlSession().selectList(findName("findAppFuncsByPositionId"), id));
	}

	/**
	 * 保存职务信息
	 *
	 */
	@Override
	public void save(Position entity) {
		super.save(entity);
	}

	/**
	 * 编辑职务
	 *
	 * @param entity
	 *            职务单项
	 */
	@Override
	public void edit(Position entity) {
		super.edit(entity);
	}

	/**
	 * 保存岗位应用资源
	 *
	 * @param entity
	 *            岗位实体类
	 */
	public void savePositionApps(PostionFuncModel entity) {
		// A null app list inserts nothing. Otherwise each id becomes one PositionApp row for the
		// position, one insert per id, with no de-duplication.
		if (entity.getApps() != null) {
			for (Long id : entity.getApps()) {
				PositionApp pa = new PositionApp();
				pa.setPositionId(entity.getPositionId());
				pa.setAppId(id);
				super.getSqlSession().insert(findName("insertPositionApp"), pa);
			}
		}
	}

	/**
	 * 保存岗位应用资源功能
	 *
	 * @param entity
	 *            岗位实体类
	 */
	private void savePositionAppFunc(PostionFuncModel entity) {
		// Works like savePositionApps but for function ids. It is private, so it is reached only
		// through savePositionApp.
		if (entity.getAppfuns() != null) {
			for (Long id : entity.getAppfuns()) {
				PositionAppFunc paf = new PositionAppFunc();
				paf.setPositionId(entity.getPositionId());
				paf.setAppFuncId(id);
				super.getSqlSession().insert(findName("insertPositionAppFunc"), paf);
			}
		}
	}

	/**
	 * 获取 不在互斥职务Id集合中的职务
	 *
	 * @param entity
	 *            职务实体
	 * @param curPage
	 *            当前页
	 * @param pageSize
	 *            每页显示
	 * @return 分页对象
	 */
	@Override
	public PageList findAddMutexPositions(Position entity, Integer curPage, Integer pageSize) {
		// 查询分页带参对象
		PageModel model = new PageModel(entity, curPage, pageSize);
		// 查询总记录数
		Integer totalcount = Integer
				.valueOf(this.getSqlSession().selectOne(findName("findAddMutexPositionsCount"), model).toString());
		// 分页结果集对象
		PageList pageList = new PageList();
		// 设置总记录数
		pageList.setTotalcount(totalcount);
		// 设置每页显示
		pageList.setPageSize(pageSize);
		// 设置当前页
		pageList.setCurrentPage(curPage);
		// The count comes back as an Object and is converted through its text form. When the count
		// is 0 the list query is skipped, so the page carries totalcount 0 and no data list is
		// set. For example, a count of 25 with pageSize 10 and curPage 3 sets those three values
		// and fetches whatever rows the statement returns for that model.
		if (totalcount > 0) {
			List list = this.getSqlSession().selectList(findName("findAddMutexPositions"), model);
			// 设置列表数据集合
			pageList.setDataList(list);
		}
		return pageList;
	}

	/**
	 * 获取 在删除互斥职务Id集合中的职务
	 *
	 * @param entity
	 *            职务实体
	 * @param curPage
	 *            当前页
	 * @param pageSize
	 *            每页显示
	 * @return 分页对象
	 */
	@Override
	public PageList findRemoveMutexPositions(Position entity, Integer curPage, Integer pageSize) {
		// 查询分页带参对象
		PageModel model = new PageModel(entity, curPage, pageSize);
		// 查询总记录数
		Integer totalcount = Integer
				.valueOf(this.getSqlSession().selectOne(findName("findRemoveMutexPositionsCount"), model).toString());
		// 分页结果集对象
		PageList pageList = new PageList();
		// 设置总记录数
		pageList.setTotalcount(totalcount);
		// 设置每页显示
		pageList.setPageSize(pageSize);
		// 设置当前页
		pageList.setCurrentPage(curPage);
		// Uses the same count-then-fetch pattern as findAddMutexPositions, with the removal
		// statements.
		if (totalcount > 0) {
			List list = this.getSqlSession().selectList(findName("findRemoveMutexPositions"), model);
			// 设置列表数据集合
			pageList.setDataList(list);
		}
		return pageList;
	}

	/**
	 * 获取 职务下的所有用户
	 *
	 * @param entity
	 *            用户实体
	 * @param curPage
	 *            当前页
	 * @param pageSize
	 *            每页显示
	 * @return 分页对象
	 */
	@Override
	public PageList findUserByPostion(User entity, Integer curPage, Integer pageSize) {
		// 查询分页带参对象
		PageModel model = new PageModel(entity, curPage, pageSize);
		// 查询总记录数
		Integer totalcount = Integer
				.valueOf(this.getSqlSession().selectOne(findName("findUserByPostionCount"), model).toString());
		// 分页结果集对象
		PageList pageList = new PageList();
		// 设置总记录数
		pageList.setTotalcount(totalcount);
		// 设置每页显示
		pageList.setPageSize(pageSize);
		// 设置当前页
		pageList.setCurrentPage(curPage);
		// Uses the same count-then-fetch pattern, but the PageModel wraps a User filter rather
		// than a Position.
		if (totalcount > 0) {
			List list = this.getSqlSession().selectList(findName("findUserByPostion"), model);
			// 设置列表数据集合
			pageList.setDataList(list);
		}
		return pageList;
	}

	/**
	 * 根据组织机构id查询职务
	 *
	 * @param orgId
	 *            组织机构id
	 * @return 职务集合，查询无结果时为空集合
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Position> findPostionByOrgId(Long orgId) {
		// A null result is replaced by an empty ArrayList, so callers can iterate without a null
		// check.
		List<Position> list = this.getSqlSession().selectList(findName("findPostionByOrgId"), orgId);
		return list == null ? new ArrayList<Position>() : list;
	}

	/**
	 * 分页查询组织机构下的职位
	 *
	 * @param entity
	 *            职务实体
	 * @param curPage
	 *            当前页
	 * @param pageSize
	 *            每页显示
	 * @return PageList
	 */
	@Override
	@SuppressWarnings("unchecked")
	public PageList<Position> findOrgBinPositionPage(Position entity, Integer curPage, Integer pageSize) {
		// 查询分页带参对象
		PageModel model = new PageModel(entity, curPage, pageSize);
		// 查询总记录数
		Integer totalcount = Integer
				.valueOf(this.getSqlSession().selectOne(findName("findOrgBinPositionPageCount"), model).toString());
		// 分页结果集对象
		PageList pageList = new PageList();
		// 设置总记录数
		pageList.setTotalcount(totalcount);
		// 设置每页显示
		pageList.setPageSize(pageSize);
		// 设置当前页
		pageList.setCurrentPage(curPage);
		// Uses the same count-then-fetch pattern. This is the one paged finder declared as
		// PageList<Position>, though the list it assigns is raw.
		if (totalcount > 0) {
			List list = this.getSqlSession().selectList(findName("findOrgBinPositionPage"), model);
			// 设置列表数据集合
			pageList.setDataList(list);
		}
		return pageList;
	}

	@Override
	public void savePositionApp(PostionFuncModel entity) {
		// 应用先删后增
		super.getSqlSession().delete(findName("removeAppByPositionId"), entity.getPositionId());
		this.savePositionApps(entity);
		// 应用功能先删后增
		super.getSqlSession().delete(findName("removeAppFuncByPositionId"), entity.getPositionId());
		this.savePositionAppFunc(entity);
	}

	@Override
	public void updateStatus(Position position) {
		// Passes the whole Position to the updateStatus statement; that mapping decides which
		// columns change.
		super.getSqlSession().update(findName("updateStatus"), position);
	}
}
