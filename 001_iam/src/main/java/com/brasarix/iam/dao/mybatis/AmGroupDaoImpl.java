/*
 * Handles Group entities plus the user-to-group links kept as UserGroup rows through the
 * amUserGroup statements. addgroupacct and removegroupacct walk every user and group pair. Three
 * paged queries count matching rows first and fetch a page only when the count is positive.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.AmGroupDao;
import com.brasarix.iam.model.am.Group;
import com.brasarix.iam.model.am.UserGroup;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AmGroupDaoImpl extends BaseDaoImpl<Group, Long> implements AmGroupDao {

	/**
	 * Links every user in userIds to every group in groupIds, so 2 users and 3 groups give 6
	 * checks.
	 */
	@Override
	public void addgroupacct(int[] userIds ,int[] groupIds) {		
			
		// Empty userIds or groupIds make the loops do nothing; a null array throws
		// NullPointerException.
		for(int i=0 ; i < userIds.length ; i++){
			for(int j=0 ; j < groupIds.length ; j++){
				Long userid =new Long(userIds[i]); 
				Long groupid =new Long(groupIds[j]); 
				UserGroup group = new UserGroup();
				group.setUserId(userid);
				group.setGroupId(groupid);
				// A pair is inserted only when findCountGroup reports no existing row, so
				// repeating the call with the same arrays adds nothing new.
				int  count = (Integer)getSqlSession().selectOne("amUserGroup.findCountGroup", group);
				if(count<=0){
				   super.getSqlSession().insert("amUserGroup.insert", group);		    	   
				}		
			}			
		}
	}
	
	
	@Override
	public void removegroupacct(int[] userIds,int[] groupIds) {
		// Runs the remove statement once per pair with no existence check, so 2 users and 3 groups
		// give 6 calls.
		for(int i=0; i<userIds.length; i++){
			for(int j=0; j < groupIds.length;j++){
				Long userid=new Long(userIds[i]);
				Long groupid=new Long(groupIds[j]);
				UserGroup group =new UserGroup();
				group.setUserId(userid);
				group.setGroupId(groupid);
				super.getSqlSession().insert("amUserGroup.remove",group);
			}			
		}
	}


	@Override
	public PageList findusergroupid(UserGroup entity, Integer curPage,Integer pageSize) {
		 // PageModel wraps the criteria with the page number and size; the same model feeds both
		 // the count and the page statements.
		 PageModel model=new PageModel(entity,curPage,pageSize);
		 Integer totalcount=  Integer.valueOf(getSqlSession().selectOne(findName("findusergroupidCount"), model).toString());
		 PageList pageList=new PageList();
		 pageList.setTotalcount(totalcount);
		 pageList.setPageSize(pageSize);
		 pageList.setCurrentPage(curPage);
		 // With a zero count the page statement is skipped and the data list stays unset.
		 if(totalcount >0){	 
			 List list= getSqlSession().selectList(findName("findusergroupid"), model);  
			 pageList.setDataList(list);
		 }
		 return pageList;
	}

	@Override
	public PageList removeusergroupid(UserGroup entity, Integer curPage,
			Integer pageSize) {
		 // Follows the same count-then-page steps with the removeusergroupidCount and
		 // removeusergroupid statements.
		 PageModel model=new PageModel(entity,curPage,pageSize);
		 Integer totalcount=  Integer.valueOf(getSqlSession().selectOne(findName("removeusergroupidCount"), model).toString());
		 PageList pageList=new PageList();
		 pageList.setTotalcount(totalcount);
		 pageList.setPageSize(pageSize);
		 pageList.setCurrentPage(curPage);
		 if(totalcount >0){			 
			 List list= getSqlSession().selectList(findName("removeusergroupid"), model);  
			 pageList.setDataList(list);
		 }
		 return pageList;
	}

	@Override
	public PageList findByGroupId(UserGroup entity, Integer page, Integer limit) {
		 // Same pattern again, using the findUserIdGroupIdCount and findUserIdGroupId statements;
		 // page and limit play the roles of curPage and pageSize.
		 PageModel model=new PageModel(entity,page,limit);
		 Integer totalcount=  Integer.valueOf(getSqlSession().selectOne(findName("findUserIdGroupIdCount"), model).toString());
		 PageList pageList=new PageList();
		 pageList.setTotalcount(totalcount);
		 pageList.setPageSize(limit);
		 pageList.setCurrentPage(page);
		 if(totalcount >0){	 
			 List list= getSqlSession().selectList(findName("findUserIdGroupId"), model);  
			 pageList.setDataList(list);
		 }
		 return pageList;
	}
	
}
