/*
 * Stores accounts through MyBatis statements, mostly named via findName, and keeps each account's
 * extra attributes as separate name/value rows keyed by account id. save writes the account and
 * then inserts one row per attribute. edit updates the account, loads the stored attributes
 * through getExtAttrs, and updates or inserts each attribute by its upper-cased name. findById
 * attaches those attributes to the loaded account. Lookups by account bind the id as value
 * together with the company sn, and the account-user link and paging methods use fixed
 * imAccountUser statements.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.AccountDao;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.AccountUser;
import com.brasarix.iam.model.im.AppFunc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * ClassName: AccountDaoImpl <br/>
 * </p>
 * <p>
 *      实例信息表Dao
 * </p>
 */
@Repository
public class AccountDaoImpl extends BaseDaoImpl<Account, Long> implements AccountDao {
    @Override
    public void updateStatus(Account account) {
        super.getSqlSession().update(findName("updateStatus"), account);
    }

    @Override
    public void updatePwd(Account account) {
        super.getSqlSession().update(findName("updatePwd"), account);
    }
    
    @Override
	public void save(Account entity) {
		// The attribute rows below use entity.getId(), so the base save runs first; an empty
		// attribute map adds no rows, and a null map throws NullPointerException at the loop.
		super.save(entity);
		Map<String, String> attrs = entity.getExtraAttrs();
		for (Map.Entry<String, String> entry : attrs.entrySet()) {
			Map<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("acctId", entity.getId());
			attrMap.put("name", entry.getKey());
			attrMap.put("value", entry.getValue());
			super.getSqlSession().insert(findName("saveAcccountExtraAttrs"), attrMap);
		}
	}
    
    @Override
    public void edit(Account entity){
    	super.edit(entity);
    	// Stored names come back upper-cased, so a key such as "Email" matches a stored "EMAIL"
    	// and is updated rather than inserted again; stored attributes absent from entity are left
    	// as they are.
    	Map <String ,Object> extAttrMap=getExtAttrs(entity.getId());
    	Map <String, String>attrs=entity.getExtraAttrs();
    	for (Map .Entry <String , String > entry : attrs.entrySet()){
    		Map < String , Object > attrMap=new HashMap<String,Object>();
    		attrMap.put("acctId", entity.getId());
    		attrMap.put("name", entry.getKey());
    		attrMap.put("value", entry.getValue());
    		if(extAttrMap.containsKey(entry.getKey().toUpperCase())){
    			super.getSqlSession().update(findName("editAccountExtraAttrs"), attrMap);
    		}else{
    			super.getSqlSession().insert(findName("saveAcccountExtraAttrs"), attrMap);
    		}
    	}
    }
	/**
	 * Binds the account id as value and the current account's company sn, so a current account
	 * must be set; names are upper-cased, so of two rows differing only in case the last one read
	 * wins.
	 */
	public Map getExtAttrs(final Object acctId){
		List<Map> maps =super.getSqlSession().selectList(findName("findByAccountExtraAttrs"),
		new HashMap<String,Object>(){
		{
			put("value",acctId);
			put("companySn",CurrentAccount.getCurrentAccount().getCompanySn());
		}});
		Map attrMap=new HashMap();
		for (Map map :maps){
			attrMap.put(map.get("NAME").toString().toUpperCase(),map.get("VALUE"));
		}
		return attrMap;
	}
    /**
     * Extra attributes are loaded only when the base lookup finds a row; null is returned as is.
     */
    @Override
	public Account findById(Object id) {
		Account acct= super.findById(id);
		if(acct!=null){
			acct.setExtraAttrs(getExtAttrs(id));
		}
		return acct;
	}

	@Override
	public Long findAppIdById(final Long id) {
		final String companySn=getCompanySn();
		// MyBatis selectOne yields null when no row matches, so the cast then returns null.
		return   (Long) super.getSqlSession().selectOne(findName("findAppIdById"),
				new HashMap<String ,Object>(){{  put("value", id); put("companySn", companySn); }});
	}
	
	
	@Override
	public Set<Long> findAppFuncIds(final Long id) {
		final String companySn=getCompanySn();
		// Copying into a HashSet drops duplicate function ids.
		return new HashSet<Long>(super.getSqlSession().selectList(findName("findAppFuncIdsByAccountId"),
				new HashMap<String ,Object>(){{  put("value", id); put("companySn", companySn); }}));
	}
	
	
	@Override
	public List<AppFunc> findAppFunc(final Long id) {
		final String companySn=getCompanySn();
		return  super.getSqlSession().selectList(findName("findAppFuncsByAccountId"),
				new HashMap<String ,Object>(){{  put("value", id); put("companySn", companySn); }});
	}
	
	@Override
	public void saveAccountAppFunc(Account entity) {
		
	}
	
	@Override
	public void saveAccountUser(AccountUser au) {
		getSqlSession().insert("imAccountUser.insert", au);
	}
	
	@Override
	public void removeAccountUser(AccountUser au) {
		 getSqlSession().delete("imAccountUser.remove", au);
	}
	@Override
	public void removeByAcctId(AccountUser au) {
		 getSqlSession().delete("imAccountUser.removeByAcctId", au);
	}
	@SuppressWarnings("unchecked")
	@Override
	public PageList findAccountUserList(AccountUser au, int page, int limit) {
		 PageModel model =new PageModel(au,page,limit);
		 // The count is parsed from its text, so any integer type the statement returns works.
		 Integer totalcount=  Integer.valueOf(getSqlSession().selectOne("imAccountUser.findCount", model).toString());
		 PageList pageList=new PageList();
		 pageList.setTotalcount(totalcount);
		 pageList.setPageSize(limit);
		 pageList.setCurrentPage(page);
		 // A zero count skips the page query and leaves the data list unset.
		 if(totalcount >0){
			 List list= getSqlSession().selectList("imAccountUser.findPage", model); 
			 pageList.setDataList(list);
		 }
		return pageList;
	}
	
	/**
	 * 查询没有岗位的实例列表
	 */
	@Override
	public List<Long> findNoPositionAccountListByUserId(Long userId) {
    	return  super.getSqlSession().selectList("imUserPosition.findNoPositionAccountListByUserId", userId);
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public PageList findMyAccountUserLists(AccountUser au, int page, int limit) {
		 // Same count-then-page steps as findAccountUserList, but with the myfindCount and
		 // myfindPage statements.
		 PageModel model =new PageModel(au,page,limit);
		 Integer totalcount=  Integer.valueOf(getSqlSession().selectOne("imAccountUser.myfindCount", model).toString());
		 PageList pageList=new PageList();
		 pageList.setTotalcount(totalcount);
		 pageList.setPageSize(limit);
		 pageList.setCurrentPage(page);
		 if(totalcount >0){	 
			 List list= getSqlSession().selectList("imAccountUser.myfindPage", model);  
			 pageList.setDataList(list);
		 }
		return pageList;
	}
	
	@Override
	public List<Long> findAcctByOrgIdAndAppId(Long appId,Long orgId) {
		Map<String,Long> map = new HashMap<String, Long>();
		map.put("appId", appId);
		map.put("orgId", orgId);
		return super.getSqlSession().selectList(findName("findAcctByOrgIdAndAppId"),map);
	}
	
	@Override
	public List<Account> findListByAccessNum(Account entity) {
		try {
			return getSqlSession().selectList(
					findName("findListByAccessNum"), entity);
		} catch (RuntimeException e) {
			// Logs and rethrows, so callers still receive the exception.
			log.error("findList data error", e);
			throw e;
		}
	}
}
