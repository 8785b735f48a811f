/*
 * Persists users together with their related rows. Save and edit write the base user record, store
 * the image through the base helper, and write a row of extra attributes into a table whose name
 * comes from the user's type. Save also links the user to its organization. Reads attach the extra
 * attributes back onto the user. The paged finders share one pattern: a count statement runs
 * first, and the page statement runs only when that count is positive.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.ImageDao;
import com.brasarix.iam.dao.UserDao;
import com.brasarix.iam.dao.UserTypeDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.EquipmentRelationUser;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgUser;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserRelation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * User维护用户对象Dao实现
 */
@Repository
public class UserDaoImpl extends BaseDaoImpl<User, Long> implements UserDao {

	/**
	 * Injected lazily and used by save and edit to store the user's image.
	 */
	@Resource
	@Lazy
	private ImageDao imageDao;
	/**
	 * Injected lazily; it supplies the extra-attribute table name for a user type.
	 */
	@Resource
	@Lazy 
	private UserTypeDao userTypeDao;
	
	@Override
	public void save(final User entity) {
		// The base save runs first, and the entity id is read only after it, for the org link, the
		// image and the extra-attribute row.
		super.save(entity);

		OrgUser orgUser=new OrgUser();
		orgUser.setOrgId(entity.getOrgId());
		orgUser.setUserId(entity.getId());
		getSqlSession().insert("imOrgUser.insert", orgUser);

		super.saveImage(entity.getId(), entity.getImage(), imageDao);

		Map<String,Object> userMap=new HashMap<String,Object>();
		userMap.put("tableName", userTypeDao.findById(entity.getUserTypeId()).getTableName());
		// Puts the user id into the entity's own extra-attribute map under the key ID, so the
		// attrMap sent to the insert carries the row key; the caller's map is changed.
		entity.getExtraAttrs().put("ID", entity.getId());
		userMap.put("attrMap", entity.getExtraAttrs());
		getSqlSession().insert(super.findName("saveUserExtraAttrs"),userMap);
	}

	@Override
	public PageList findByOrgPage(User entity, Integer curPage, Integer pageSize){
		PageModel model = new PageModel(entity,curPage,pageSize);
		// The count is converted through toString, so any numeric type the statement returns
		// works. With a count of 0 no page query runs and the data list stays unset.
		Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findByOrgCount"), model).toString());
		PageList pageList = new PageList();
		pageList.setTotalcount(totalcount);
		pageList.setPageSize(pageSize);
		pageList.setCurrentPage(curPage);
		if (totalcount > 0) {
			List list = getSqlSession().selectList(findName("findByOrgPage"), model);
			pageList.setDataList(list);
		}
		return pageList;
	}

	@Override
	public void edit(User entity) {
		super.edit(entity);
		super.saveImage(entity.getId(), entity.getImage(), imageDao);

		//扩展属性更新
		Map<String,Object> conditions=new HashMap<String, Object>();
		String TableName=userTypeDao.findById(entity.getUserTypeId()).getTableName();
		conditions.put("userTypeTableName", TableName);
		conditions.put("userId", entity.getId());

		// Looks for an existing extra-attribute row for this user in the type's table; null means
		// no row exists yet.
		Map map=(Map)getSqlSession().selectOne(super.findName("findUserExtraAttrsById"),conditions);

		// With an empty extra-attribute map nothing is written, even though the lookup above has
		// already run.
		if(entity.getExtraAttrs().size()>0){//扩展属性不为空才更新
			Map<String,Object> userMap=new HashMap<String,Object>();
			userMap.put("tableName", TableName);
			// With no row yet, one is inserted keyed by ID, as save does; otherwise the existing
			// row is updated by id.
			if(map==null){
				entity.getExtraAttrs().put("ID", entity.getId());
				userMap.put("attrMap", entity.getExtraAttrs());
				getSqlSession().insert(super.findName("saveUserExtraAttrs"),userMap);
			}else{
				userMap.put("id", entity.getId());
				userMap.put("attrMap", entity.getExtraAttrs());
				getSqlSession().update(super.findName("editUserExtraAttrs"), userMap);
			}
		}
	}

	@Override
	public User findById(Object id) {
		User user=super.findById(id);
		// When there is no base user, null is returned and no extra-attribute lookup is made.
		if (user == null)
			return null;
		Map<String,Object> conditions=new HashMap<String, Object>();
		conditions.put("userTypeTableName", userTypeDao.findById(user.getUserTypeId()).getTableName());
		conditions.put("userId", id);
		// The extra attributes come from the type's table, and the map is null when the user has
		// no row there.
		user.setExtraAttrs((Map)getSqlSession().selectOne(super.findName("findUserExtraAttrsById"),conditions));
		return user;
	}

	@Override
	public void updateStatus(User user) {
		// Stamps the passed user with the current time before the update, so the caller's object
		// is changed.
		user.setUpdateTime(new Date());
		super.getSqlSession().update(findName("updateStatus"), user);
	}

	@Override
	public void updateOrg(Map<String, Object> info) {
		// The map goes straight to the imOrgUser update statement, so its keys must match what
		// that statement reads.
		super.getSqlSession().update("imOrgUser.update",info);
	}

	@Override
	public PageList<Map> findOrgPositionPage(User entity, Integer curPage, Integer pageSize) {
		PageList<Map> pageList = new PageList();
		try {
			PageModel model = new PageModel(entity, curPage, pageSize);
			Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findOrgPositionCount"), model).toString());
			pageList.setTotalcount(totalcount);
			pageList.setPageSize(pageSize);
			pageList.setCurrentPage(curPage);
			if (totalcount > 0) {
				List<Map> maps = getSqlSession().selectList(findName("findOrgPositionPage"), model);
				// Normalizes ischeack on each row to a Boolean: a missing or null value, or a
				// number below 1, becomes false, and anything from 1 up becomes true (0 gives
				// false, 2 gives true). A value whose text is not an integer throws, and the
				// exception is logged and rethrown.
				for (int i = 0; i < maps.size(); i++) {
					if (maps.get(i).containsKey("ischeack")) {
						Object val = maps.get(i).get("ischeack");
						if (val == null || Integer.valueOf(val.toString()) < 1) {
							maps.get(i).put("ischeack", false);
						} else {
							maps.get(i).put("ischeack", true);
						}
					} else {
						maps.get(i).put("ischeack", false);
					}
				}
				pageList.setDataList(maps);
			}
			return pageList;
		} catch (RuntimeException e) {
			log.error("get data error", e);
			throw e;
		}
	}


	@Override
	public PageList findListByRelationUser(UserRelation entity,Integer curPage, Integer pageSize) {
		PageModel model = new PageModel(entity,curPage,pageSize);
		Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findListByRelationCount"), model).toString());
		PageList pageList = new PageList();
		pageList.setTotalcount(totalcount);
		pageList.setPageSize(pageSize);
		pageList.setCurrentPage(curPage);
		if (totalcount > 0) {
			List list = getSqlSession().selectList(findName("findListByRelationUser"), model);
			pageList.setDataList(list);
		}
		return pageList;
	}

	@Override
	public PageList findSyncUserPage(App entity,Integer curPage, Integer pageSize) {
		PageModel model = new PageModel(entity,curPage,pageSize);
		Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findSyncUserCount"), model).toString());
		PageList pageList = new PageList();
		pageList.setTotalcount(totalcount);
		pageList.setPageSize(pageSize);
		pageList.setCurrentPage(curPage);
		if (totalcount > 0) {
			List list = getSqlSession().selectList(findName("findSyncUserPage"), model);
			pageList.setDataList(list);
		}
		return pageList;
	}

	@Override
	public List<User> findUserListPower(User entity) {
		try {
			// Any failure is logged and rethrown unchanged.
			return getSqlSession().selectList(findName("findUserListPower"), entity);
		} catch (RuntimeException e) {
			log.error("findList data error", e);
			throw e;
		}
	}

	@Override
	public List<Long> findUserByOrgIdRecursion(Map<String, Object> params) {
		return super.getSqlSession().selectList(findName("findUserByOrgIdRecursion"),params);
	}

	@Override
	public Integer findUserNum(Org org) {
		Integer totalcount = Integer.valueOf(getSqlSession().selectOne("imOrg"+".findUserNum", org).toString());
		// For the root path "/" only the first count is returned. For any other path the org-user
		// count is added, so 5 plus 3 gives 8.
		if(!org.getIdPath().equals("/")){
			Integer orgUserNum = Integer.valueOf(getSqlSession().selectOne("imOrg"+".findOrgUserNum", org).toString());
			totalcount=totalcount+orgUserNum;
		}
		return totalcount;
	}


	@Override
	public PageList findEquipmentListByRelationUser(EquipmentRelationUser entity, Integer curPage, Integer pageSize) {
		PageModel model = new PageModel(entity,curPage,pageSize);
		// Uses the same count and page statement names as findListByRelationUser, with the
		// equipment relation passed as the parameter.
		Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findListByRelationCount"), model).toString());
		PageList pageList = new PageList();
		pageList.setTotalcount(totalcount);
		pageList.setPageSize(pageSize);
		pageList.setCurrentPage(curPage);
		if (totalcount > 0) {
			List list = getSqlSession().selectList(findName("findListByRelationUser"), model);
			pageList.setDataList(list);
		}
		return pageList;
	}
}
