/*
 * Extends the generic AuthReaml DAO with the link between reamls and apps, stored as ReamlApp rows
 * through fixed sysReamlApp statements: a paged query by app, and bind and unbind calls that
 * insert or delete one link.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.AmAuthReamlDao;
import com.brasarix.iam.model.am.AuthReaml;
import com.brasarix.iam.model.sys.ReamlApp;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AmAuthReamlDaoImpl extends BaseDaoImpl<AuthReaml, Long> implements AmAuthReamlDao {

	@Override
	public PageList<AuthReaml> findreamlByAppId(AuthReaml authreaml,Integer curPage, Integer pageSize) {
		 // Counts first and runs the page query only when the count is above zero; otherwise the
		 // data list stays unset.
		 PageModel model=new PageModel(authreaml,curPage,pageSize);
		 Integer totalcount=  Integer.valueOf(getSqlSession().selectOne("sysReamlApp.findCountReamlByAppId", model).toString());
		 PageList<AuthReaml> pageList=new PageList();
		 pageList.setPageSize(pageSize);
		 pageList.setCurrentPage(curPage);
		 pageList.setTotalcount(totalcount);
		 if(totalcount >0){	 
			 List list= getSqlSession().selectList("sysReamlApp.findPageReamlByAppId", model);  
			 pageList.setDataList(list);
		 }
		 return pageList;
	}

	/**
	 * Both bindApp and unBindApp take the app id first and the reaml id second, and build the same
	 * pair.
	 */
	@Override
	public void bindApp(Long appId,Long reamlId) {
		ReamlApp reamlapp=new ReamlApp();
		reamlapp.setReamlId(reamlId);
		reamlapp.setAppId(appId);
		super.getSqlSession().insert("sysReamlApp.insert", reamlapp);
	}
	@Override
	public void unBindApp(Long appId,Long reamlId) {
		ReamlApp reamlapp=new ReamlApp();
		reamlapp.setReamlId(reamlId);
		reamlapp.setAppId(appId);
		super.getSqlSession().delete("sysReamlApp.remove", reamlapp);
	}

}
