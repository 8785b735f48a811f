/*
 * Manages user records and their links to orgs, positions, apps and accounts. Save and edit reject
 * values of the user type's unique extension fields that already exist in that type's table.
 * Saving an active user grants default apps and positions, looked up through the org's parents
 * when the org has none. Granting a position adds user-position rows, opens accounts for the
 * position's apps and sets their function rights; cancelling one deletes the accounts that no kept
 * position or group app still needs, then deletes the rows. Most changes re-save the user row and
 * queue an audit Log.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.db.DBField;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.GenericsUtil;
import com.brasarix.core.util.PageList;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AccountAppFuncDao;
import com.brasarix.iam.dao.AccountDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.MutexDao;
import com.brasarix.iam.dao.OrgDao;
import com.brasarix.iam.dao.OrgPositionDao;
import com.brasarix.iam.dao.OrgUserDao;
import com.brasarix.iam.dao.PositionAppDao;
import com.brasarix.iam.dao.PositionAppFuncDao;
import com.brasarix.iam.dao.PositionDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.dao.UserDao;
import com.brasarix.iam.dao.UserPositionDao;
import com.brasarix.iam.dao.UserTypeDao;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.EquipmentRelationUser;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.model.im.Mutex;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgUser;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserPosition;
import com.brasarix.iam.model.im.UserRelation;
import com.brasarix.iam.model.sys.Field;
import com.brasarix.iam.model.sys.Log;
import com.brasarix.iam.service.AccountService;
import com.brasarix.iam.service.AmGroupAppService;
import com.brasarix.iam.service.ImageService;
import com.brasarix.iam.service.JdbcService;
import com.brasarix.iam.service.UserMultiOrgService;
import com.brasarix.iam.service.UserPositionService;
import com.brasarix.iam.service.UserService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.ibatis.ognl.Ognl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/** 
* @ClassName: UserServiceImpl 
* @Description: 用户业务控制类
*/
@Service(value = "imUserService")
public class UserServiceImpl extends BaseServiceImpl<User,Long> implements UserService {
	
	private UserDao userDao;
		
	@Resource
	private AccountService accountService;
	@Resource
	private AccountDao accountDao;
	@Resource
	private UserPositionService userPositionService;	
	@Resource
	private OrgDao orgDao;
	@Resource
	private OrgPositionDao orgPositionDao;
	@Resource
	private UserPositionDao userPositionDao;
	@Resource
	private PositionAppDao positionAppDao;
	@Resource
	private PositionAppFuncDao positionAppFuncDao;
	@Resource
	private AccountAppFuncDao accountAppFuncDao;
	@Resource
	private MutexDao metuxDao;
	@Resource
	private PositionDao positionDao;
	@Resource
	private OrgUserDao orgUserDao;
	@Resource
	private UserTypeDao userTypeDao;
	
	@Resource
	private SysFieldDao sysFieldDao;
	
	@Resource
	private JdbcDao jdbcDao;
	
	@Resource
	UserMultiOrgService userMultiOrgService;
	
	@Resource
	private AmGroupAppService amGroupAppService;
	
	@Resource
	private ImageService imageService;

	@Resource
	JdbcService jdbcService;
	/**
	 * Setter injection fills both baseDao and the typed field, so inherited calls such as
	 * super.findById, super.save and super.removeByIds use the same dao as the methods here.
	 */
	@Resource
	public void setUserDao(UserDao userDao) {
		this.baseDao = userDao;
		this.userDao = userDao;
	}

	/**
	 * Adds the image whose oid is the user id. Many methods below call this.findById and then
	 * userDao.edit(u) only to write the user row again, so each of those calls also runs this
	 * image lookup.
	 */
	@Override
	public User findById(Long id) {
		User u = super.findById(id);
		if (u != null) {
			Image queryImage = new Image();
			queryImage.setOid(id);
			u.setImage(imageService.findByObject(queryImage));
		}
		return u;
	}

	/**
	 * Null or empty ids return 100000003 before anything is deleted. For each user, only accounts
	 * with status 1 are handled: their role links are deleted and they are disabled, not removed.
	 * Then the user's multi-org, org, position and role-link rows are deleted, and the user rows
	 * themselves are removed last through the base class.
	 */
	@Override
	public ResultCode removeByIds(Long[] ids) {
		if (ids == null || ids.length == 0) {
			return new ResultCode(100000003,"参数缺失");
		}
		for(Long id : ids){
			List<Map<String, Object>> list = jdbcDao.findList("SELECT ID from IM_ACCOUNT where USER_ID="+id+" and status=1");//查找用户关联的账号
			if(list != null && list.size() > 0){
				Long[] accids = new Long[list.size()];
				int k=0;
				for(Map<String, Object> map : list){
					// The "ID" column is read through toString so that any numeric type the driver
					// returns converts to Long.
					accids[k] = Long.valueOf(map.get("ID").toString());
					jdbcDao.executeSql("DELETE FROM IM_ACCOUNT_USER WHERE ACCT_ID="+accids[k]);//删除账号与角色的关系
					k++;
				}
				accountService.disabled(accids);
			}
			jdbcDao.executeSql("DELETE FROM IM_USER_MULTI_ORG WHERE USER_ID="+id);//兼岗
			jdbcDao.executeSql("DELETE FROM IM_ORG_USER WHERE USER_ID="+id);//组织
			jdbcDao.executeSql("DELETE FROM IM_USER_POSITION WHERE USER_ID="+id);//岗位
			jdbcDao.executeSql("DELETE FROM IM_ACCOUNT_USER WHERE USER_ID="+id);//账号与角色关系
		}
		
		return super.removeByIds(ids);
	}

	
	/**
	 * A user whose sn already exists in the same company is rejected with 100000003 before the
	 * extension check. Nothing is written until every unique field has passed.
	 */
	@Override
	public ResultCode save(User entity) {
		User user =new User();
		user.setSn(entity.getSn());
		user.setCompanySn(entity.getCompanySn());
		user.setIsControl(false);
		user = userDao.findByObject(user);
		if (user != null) {
			return new ResultCode(100000003,"用户工号已存在!");
		}
		// The user type must exist, because its table name is read straight from the lookup
		// result.
		String tableName = userTypeDao.findById(entity.getUserTypeId()).getTableName();
		Field field =new Field();
		field.setObjId(entity.getUserTypeId());
		field.setIsUnique(1);
		List<Field> list =sysFieldDao.findList(field);
		if(list!=null&&list.size()>0){
			for(Field ck: list){
				String key = ck.getName();
				String remark =ck.getRemark();
				// Unique fields whose key is absent from extraAttrs are skipped, so a save that
				// omits a field never checks it.
				if(!entity.getExtraAttrs().containsKey(key)){
					continue;
				}
				String value = null;
				if(entity.getExtraAttrs().get(key)!=null){
					value =entity.getExtraAttrs().get(key).toString();
				}else{
					// When the exact key maps to null, the upper-case key is read instead. If that
					// is also absent, the value is empty and not checked.
					value =StringUtils.getString(entity.getExtraAttrs().get(key.toUpperCase()));
				}
				log.info("ext key="+key+",value="+value);
				if(value!=null&&!"".equals(value)){
					// With key EMP_NO and value A'1, the query ends in EMP_NO='A''1'. Any returned
					// row counts as a duplicate.
					String sql="select * from "+tableName+" where "+key+"="+quoteLiteral(value);
					List<Map<String,String>> map = jdbcDao.findList(sql);
					if(map!=null&&map.size()>0){
						return new ResultCode(100000002,"扩展字段["+remark+"]的值,存在多个重复值");
					}
				}
			}
		}
		log.info("ext cheack ok");
		// The default grants below read entity.getId() after this save, and they run only for
		// users saved with status 1.
		ResultCode rc = super.save(entity);
		if (entity.getStatus() == 1) {
			List<Long> appIds = findDefaultAppIds(entity.getOrgId());
			
			if (appIds != null && appIds.size() > 0)
			{
				this.authApp(new Long[]{entity.getId()},
						appIds.toArray(new Long[appIds.size()]), 1);
			}
			List<Long> positionIds = findDefaultPositionIds(entity.getOrgId());
			
			if (positionIds != null && positionIds.size() > 0)
			{
				// Type 1 makes authPosition first cancel each of the user's existing type-1
				// positions before adding these defaults.
				authPosition(new Long[]{entity.getId()},positionIds.toArray(new Long[positionIds.size()]), entity.getOrgId(), 1);
			}
		}
		return rc;
	}

	/**
	 * Only sets status 1 and logs it. Accounts that suspend disabled are not opened again here.
	 */
	@Override
	public void active(Long[] ids) {
		for(Long id : ids){
			User user =this.findById(id);
			user.setStatus(1);
			userDao.edit(user);
			writerLog("active", id, id, null);
		}

	}
	
	
	/**
	 * Sets status 2 and, if the user has active accounts, deletes their role links and disables
	 * them.
	 */
	@Override
	public void suspend(Long[] ids) {
		for(Long id : ids){
			User user =this.findById(id);
			user.setStatus(2);
			userDao.edit(user);
			List<Map<String,Object>> list = jdbcDao.findList("select ID from im_account where USER_ID="+id+" and STATUS=1");
			if(list != null && list.size() > 0){
				Long[] accids = new Long[list.size()];
				int k=0;
				for(Map<String, Object> map : list){
					accids[k] = Long.valueOf(map.get("ID").toString());
					jdbcDao.executeSql("DELETE FROM IM_ACCOUNT_USER WHERE ACCT_ID="+accids[k]);//删除账号与角色的关系
					k++;
				}
				// This delete by USER_ID runs only when at least one active account was found. A
				// user with no active accounts keeps these rows.
				jdbcDao.executeSql("DELETE FROM IM_ACCOUNT_USER WHERE USER_ID="+id);//删除账号与角色的关系
				accountService.disabled(accids);
			}
			writerLog("suspend", id, id, null);
		}
	}
	
	/**
	 * The sn comparison ignores case, so "ABC" may be saved over "abc", but any other change
	 * returns 100000002. The uniqueness query excludes the user's own row with ID!=.
	 */
	@Override
	public ResultCode edit(User entity) {
		User oldEntity =baseDao.findById(entity.getId());
		if(!(oldEntity.getSn().toLowerCase().equals(entity.getSn().toLowerCase()))){
			return new ResultCode(100000002,"用户工号不允许更新!");
		}
		String tableName = userTypeDao.findById(entity.getUserTypeId()).getTableName();
		Field field =new Field();
		field.setObjId(entity.getUserTypeId());
		field.setIsUnique(1);
		List<Field> ckList =sysFieldDao.findList(field);
		if(ckList!=null&&ckList.size()>0){
			for(Field ck: ckList){
				String key = ck.getName();
				String remark =ck.getRemark();
				if(!entity.getExtraAttrs().containsKey(key)){
					continue;
				}
				String value = null;
				if(entity.getExtraAttrs().get(key)!=null){
					value =entity.getExtraAttrs().get(key).toString();
				}else{
					value =StringUtils.getString(entity.getExtraAttrs().get(key.toUpperCase()));
				}
				log.info("ext key="+key+",value="+value);
				if(value!=null&&!"".equals(value)){
					String sql="select * from "+tableName+" where ID!="+entity.getId()+" and  "+key+"="+quoteLiteral(value);
					List<Map<String,String>> map = jdbcDao.findList(sql);
					if(map!=null&&map.size()>0){
						return new ResultCode(100000002,"扩展字段["+remark+"]的值,存在多个重复值");
					}
				}
			}
		}
		log.info("ext cheack ok");
		// The new row is written before the status and org handling below. A later early return,
		// such as a missing org, leaves this write in place.
		this.baseDao.edit(entity);
		
		// oldEntity was loaded before the write. The change map built from it feeds both the user
		// log and the per-account logs below.
		Map<String,Object> changeAttrs = entity.mager(oldEntity);
		
		// Status transitions only fire when both old and new status are non-null and differ. Status 1
		// activates and status 2 suspends; any other status (3, pending) stays as written.
		if (entity.getStatus() != null && oldEntity.getStatus()!=null && entity.getStatus().longValue() != oldEntity.getStatus().longValue()) {
			if(entity.getStatus()==1){
				Long[] ids = new Long[1];
				ids[0]=entity.getId();
				this.active(ids);
			}else if(entity.getStatus()==2){
				Long[] ids = new Long[1];
				ids[0]=entity.getId();
				this.suspend(ids);
			}
		}
		
		// A change of org runs only when both old and new org ids are set. It passes the plain
		// user id to moveOrg, so the row moves from the old org in the database to the new one.
		if (entity.getOrgId() != null && oldEntity.getOrgId()!=null && entity.getOrgId().longValue() != oldEntity.getOrgId().longValue()) {
			Org newOrg=orgDao.findById(entity.getOrgId());
			if(newOrg==null){
				return new ResultCode(100000002,"用户归属组织未存在!");
			}
			List<String> userIds =new ArrayList<>();
			userIds.add(entity.getId()+"");
			this.moveOrg(userIds, oldEntity.getOrgId(),entity.getOrgId());
		}
		writerLog("edit", GenericsUtil.getId(entity), entity, changeAttrs);
		
		//增加账号审计日志
		if(changeAttrs!=null&&changeAttrs.size()>0){
			// One Log is queued for each of the user's accounts under AccountServiceImpl's class
			// name, so each account's history also shows the user change.
			Account account = new Account();
			account.setUserId(entity.getId());
			List<Account> list = accountService.findList(account);
			if(list!=null && list.size() > 0){
				for(Account acct : list){
				Log log = new Log();
				log.setUserName(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getLoginName():null);
				log.setOid(acct.getId());
				log.setClazz(AccountServiceImpl.class.getName());
				log.setMethod("edit");
				log.setChangeAttr(changeAttrs);
				log.setCreateTime(new Date());
				log.setStatus(1);
				log.setIp(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getRemoteHost():null);
				log.setCompanySn(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getCompanySn():null);
				queueSender.add(log);
				}
			}
		}
		
		return new ResultCode(100000001);
	}
	
	/**
	 * 将值转为SQL字符串常量，转义反斜杠与引号
	 * @param value
	 * @return
	 */
	private static String quoteLiteral(String value) {
		// Wraps the value in single quotes after doubling backslashes and single quotes: O'Neil
		// becomes 'O''Neil'.
		return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	/**
	 * 找到组织的默认应用Ids，如果组织默认应用为空，向上找父级组织的默认应用
	 * @param orgId
	 * @return
	 */
	private List<Long> findDefaultAppIds(Long orgId) {
		// Returns the first non-empty list found going up the parents. For example, org 5 has no
		// defaults and its parent 3 has [10, 11], so the result is [10, 11]. The result is null
		// when the org is missing or a parent-less org is reached without a list.
		List appIds = orgDao.findDefaultAppIdsByOrgId(orgId);
		if ((appIds != null) && (appIds.size() > 0)) {
			return appIds;
		}
		Org org = orgDao.findById(orgId);
		
		if (org != null)
			if (org.getParentId() != null)
			{
				return findDefaultAppIds(org.getParentId());
			}
		return null;
 }
	
	
	/**
	 * 找到组织的默认岗位id集合，如果组织默认岗位为空，向上找父级得默认岗位
	 * @param orgId
	 * @return
	 */
	private List<Long> findDefaultPositionIds(Long orgId) {
		// Same upward search as findDefaultAppIds, but over the org's default positions.
		List positionIds = orgPositionDao.findDefaultPositionIdsByOrgId(orgId);
		if ((positionIds != null) && (positionIds.size() > 0)) {
			return positionIds;
		}
		Org org = orgDao.findById(orgId);
		if (org != null)
			if (org.getParentId() != null)
			{
				return findDefaultPositionIds(org.getParentId());
			}
		return null;
	}

	
	@Override
	public PageList findByOrgPage(User entity, Integer curPage, Integer pageSize) {
		// This applies only when no org type filter is given. A missing org drops the org filter.
		// A top org, with parent id -1, is replaced by its org type, so the page lists every user
		// of that org type.
		if ((entity.getOrgTypeId() == null)) {
			Org org = this.orgDao.findById(entity.getOrgId());
			if (org == null) {
				entity.setOrgId(null);
			}
			else if (org.getParentId().longValue() == -1L){
				entity.setOrgId(null);
				entity.setOrgTypeId(org.getOrgTypeId());
			}
		}
		return this.userDao.findByOrgPage(entity, curPage, pageSize);
	}

	
	@Override
	public void moveOrg(List<String> ids, Long oldOrgId, Long newOrgId) {
		Long uid;
		Map<String, Object> info = new HashMap();
		for (String id : ids) {
			info = new HashMap();
			if (id.indexOf("_") != -1) {
				uid = Long.valueOf(id.split("[_]")[0]);
				oldOrgId = Long.valueOf(id.split("[_]")[1]);
			}
			else{
				uid = Long.valueOf(id);
			}
			// The same map is passed to updateOrg and recorded as the change attributes of the
			// moveOrg log.
			info.put("userId", uid);
			info.put("oldOrgId", oldOrgId);
			info.put("newOrgId", newOrgId);
			this.userDao.updateOrg(info);
			User u = this.findById(uid);
			userDao.edit(u);
			writerLog("moveOrg", uid, uid, info);
		}
	}

	
	@Override
	public void authApp(Long[] userIds, Long[] appIds, Integer openType) {
		for (Long appId : appIds)
			for (Long userId : userIds) {
				Account account = new Account();
				account.setAppId(appId);
				account.setUserId(userId);
				List<Account> accts = this.accountService.findList(account);
				if ((accts == null) || (accts.size() == 0)) {
					this.accountService.autoOpenAccount(userId, appId, openType);
				}
				User u = this.findById(userId);
				userDao.edit(u);

			}
		
	}

	public void authAppFunc(Long[] userIds, Long[] appIds, Long[] funcIds) 
	{
		// The set keeps only the first matching account for each pair and merges duplicates. Pairs
		// with no account are skipped, so authApp must run first.
		Set<Long> acctIds = new HashSet();
		for (Long appId : appIds)
			for (Long userId : userIds) {
				Account account = new Account();
				account.setAppId(appId);
				account.setUserId(userId);
				List<Account> accts = this.accountService.findList(account);
				if ((accts != null) && (accts.size() > 0)) {
					acctIds.add(accts.get(0).getId());
				}
			}
		for (Long acctId : acctIds)
		{
			Account account = this.accountService.findById(acctId);
			List<AppFunc> appFuncs = new ArrayList();
			for (Long funcId : funcIds) {
				AppFunc appFunc = new AppFunc();
				appFunc.setId(funcId);
				appFuncs.add(appFunc);
			}
			// Every selected account gets the same list of all funcIds, whatever its app, and that
			// list is saved through the account service.
			account.setAppFuncs(appFuncs);
			this.accountService.saveAccountAppFunc(account);
		}
	}

	
	@Override
	public ResultCode findMutexPosition(Long[] userIds, Long[] positionIds) 
	{
		Long uid = null;
		String msg = "";
		// mutexIds is declared outside the user loop, so conflicting ids found for earlier users
		// also count for later ones.
		Set<Long> mutexIds = new HashSet();

		for (Long userId : userIds) {
			UserPosition upEntry = new UserPosition();
			upEntry.setUserId(userId);
			List<Mutex> mutexPositions = new ArrayList();
			List<UserPosition> ups = this.userPositionDao.findList(upEntry);
			for (UserPosition up : ups) {
				Mutex mutex = new Mutex();
				mutex.setaId(up.getPositionId());
				// Rules are looked up only with the held position as aId, and their bId is
				// collected. A rule stored the other way round is not found.
				mutexPositions.addAll(this.metuxDao.findList(mutex));
			}
			for (Mutex mutexP : mutexPositions) {
				mutexIds.add(mutexP.getbId());
			}
			for (Long pId : positionIds) {
				if (mutexIds.contains(pId)) {
					msg = msg + this.positionDao.findById(pId).getName() + " ";
				}
			}
			// The loop stops at the first user with a conflict. That user's name and the
			// conflicting position names are returned with code 1. Otherwise code 0 is returned
			// with an empty message.
			if (!StringUtils.isTrimEmpty(msg)) {
				uid = userId;
				break;
			}
			
		}
		if (!StringUtils.isTrimEmpty(msg)) {
			return new ResultCode(1, "用户【" + 
					this.userDao.findById(uid).getName() + "】" + "存在互斥岗位：" + msg);
		}
		return new ResultCode(0, msg);
	}

	
	@Override
	public void authPosition(List<UserPosition> userPositions) {
		for (UserPosition userPosition : userPositions)
			this.authPosition(new Long[]{ userPosition.getUserId() }, 
					new Long[] { userPosition.getPositionId() }, 
					userPosition.getOrgId(), 
					userPosition.getType());
	}

	
	@Override
	public void authPosition(Long[] userIds, Long[] positionIds, Long orgId, Integer type) 
	{
		// App and function ids are collected across all positions into sets, so each app is
		// granted once after the loops.
		Set<Long> appIds = new HashSet();
		Set<Long> funcIds = new HashSet();

		for (Long positionId : positionIds) {
			for (Long userId : userIds) {
				// For type 1, the user's current rows are read again for each position, and every
				// type-1 row among them is cancelled. With several position ids, each pass cancels
				// the type-1 row added by the pass before, so only the last one stays.
				if(type == 1){
					UserPosition userPosition = new UserPosition();
					userPosition.setUserId(userId);
					List<UserPosition> ulist = userPositionDao.findList(userPosition);
					if(ulist != null && ulist.size() > 0){
						for(int i=0;i<ulist.size();i++){
							if(ulist.get(i).getType()==1){
								userCancelPosition(new Long[]{userId}, new Long[]{ulist.get(i).getPositionId()}, ulist.get(i).getOrgId(),ulist.get(i).getType());
							}
							// A type-2 row with the same position and org is also cancelled, so
							// the user does not hold the same position as both types.
							if(ulist.get(i).getPositionId().longValue()==positionId.longValue() && ulist.get(i).getOrgId().longValue()==orgId.longValue()&&ulist.get(i).getType()==2){
								userCancelPosition(new Long[]{userPosition.getUserId()}, new Long[]{ulist.get(i).getPositionId()}, ulist.get(i).getOrgId(),2);
							}
						}
					}
					
				}
				UserPosition up = new UserPosition();
				up.setPositionId(positionId);
				up.setOrgId(orgId);
				up.setUserId(userId);
				up.setType(type);
				// The row is saved and logged only if no row with the same user, position, org and
				// type exists, which keeps repeated grants from adding duplicates.
				List<UserPosition> ulist = userPositionDao.findList(up);
				if(ulist == null || ulist.size() == 0){
					userPositionDao.save(up);
					Log log = new Log();
					log.setUserName(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getLoginName():null);
					log.setOid(userId);
					log.setClazz(UserServiceImpl.class.getName());
					log.setMethod("authPosition");
					log.setChangeAttr(new HashMap<String,Object>());
					log.setRemark("postionId:"+positionId+",orgId:"+orgId);
					log.setCreateTime(new Date());
					log.setStatus(1);
					log.setIp(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getRemoteHost():null);
					log.setCompanySn(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getCompanySn():null);
					queueSender.add(log);
				}
				User u = this.findById(userId);
				userDao.edit(u);

			}
			
			appIds.addAll(positionAppDao.findAppIdsByPositionId(positionId));
			funcIds.addAll(positionAppFuncDao.findAppFuncIdsByPositionId(positionId));
		}
		
		// Accounts are opened with openType 2, and then function rights are set on the accounts
		// found for the same apps.
		this.authApp(userIds, appIds.toArray(new Long[appIds.size()]), 2);
		this.authAppFunc(userIds, appIds.toArray(new Long[appIds.size()]), funcIds.toArray(new Long[funcIds.size()]));
	}

	
	@Override
	public ResultCode importUser(List<Map<String, Object>> userList, Long orgTypeId, Long userTypeId) 
	{
		Org orgEntity = new Org();
		orgEntity.setOrgTypeId(orgTypeId);
		orgEntity.setIsControl(false);
		// Builds a map from trimmed org sn to id, using only orgs of the given org type.
		List<Org> orgList = this.orgDao.findList(orgEntity);
		Map<String, Long> orgMap = new HashMap();
		
		for (Org org : orgList) {
			orgMap.put(org.getSn().trim(), org.getId());
		}
		log.info("sys org" + orgMap);
		for (Map<String, Object> map : userList) {
			// Rows with SN, NAME, SEX or STATUS missing or empty are skipped without error. A
			// missing ORG_SN key still passes, because String.valueOf(null) is "null", not "".
			if ((map.containsKey("SN")) && 
					(!String.valueOf(map.get("SN")).equals("")) && 
					(map.containsKey("NAME")) && 
					(!String.valueOf(map.get("NAME")).equals("")) && 
					(map.containsKey("SEX")) && 
					(!String.valueOf(map.get("SEX")).equals("")) && 
					(map.containsKey("STATUS")) && 
					(!String.valueOf(map.get("STATUS")).equals("")) && 
					(!String.valueOf(map.get("ORG_SN")).equals(""))) {
				String orgSn = StringUtils.getString(map.get("ORG_SN"));
				if (!saveImportUser(map, orgMap.get(orgSn), userTypeId)) {
					// The first row that fails marks the current transaction rollback-only, so
					// rows saved earlier in this call are undone with it.
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					return new ResultCode(100000002, "导入数据保存失败");
				}
				log.info("sn===============" + orgSn);
			}
		}
		
		return new ResultCode(100000001);
	}
	
	
	private boolean saveImportUser(Map<String, Object> map, Long orgId, Long userTypeId) 
	{
		log.info(map + "," + orgId + "," + userTypeId);
		// Every User field with a DBField annotation takes the column named by the annotation, or
		// else its own name in upper case: a field realName reads REALNAME. Ognl sets it by
		// property name.
		java.lang.reflect.Field[] fields = User.class.getDeclaredFields();
		User user = new User();
		try {
			for (java.lang.reflect.Field field : fields) {
				DBField dbField = field.getAnnotation(DBField.class);
				if (dbField != null) {
					if (!dbField.name().equals(""))
					{
						// The value is removed from the row map, so the keys left over become the
						// user's extraAttrs. This changes the caller's map.
						Ognl.setValue(field.getName(), user, map.remove(dbField.name()));
					}
					else {
						Ognl.setValue(field.getName(), user, map.remove(field.getName().toUpperCase()));
					}
				}
			}
			user.setOrgSn(StringUtils.getString(map.remove("ORG_SN")));
			user.setExtraAttrs(map);
			user.setOrgId(orgId);
			user.setUserTypeId(userTypeId);
			saveOrUpdateUser(user);
			return true;
		} catch (Exception e) {
			// Any exception, from Ognl or from the save, is logged and reported as false, which
			// makes importUser stop and roll back.
			log.error("import user error", e);
			return false;
		}

	}

	
	@Override
	public void saveOrUpdateUser(User user) {
		// When no org id is given, the org is found by sn. If no org matches, the fixed id on the
		// next branch is used.
		if ((user.getOrgId() == null) && (user.getOrgSn() != null) && 
				(user.getOrgSn().length() > 0)) {
			Org org = new Org();
			org.setSn(user.getOrgSn());
			org.setIsControl(false);
			List<Org> orgs = this.orgDao.findList(org);
			
			if ((orgs != null) && (orgs.size() > 0))
			{
				user.setOrgId(orgs.get(0).getId());
			}
			else {
				user.setOrgId(2001194L);
			}
		}
		// An existing user is matched by exact sn and user type, with like-matching turned off. A
		// match is edited, and a user with no match is saved as new.
		User tmpUser = new User();
		tmpUser.setSn(user.getSn());
		tmpUser.setIsLikeQuery(false);
		tmpUser.setUserTypeId(user.getUserTypeId());
		tmpUser.setIsControl(false);
		tmpUser = this.userDao.findByObject(tmpUser);
		if (tmpUser != null) {
			user.setId(tmpUser.getId());
			this.edit(user);
			// The org-user row is looked up by the user's id. If there is none, it is created. If
			// it points to another org, the user is moved by moveOrg.
			OrgUser orgUser = this.orgUserDao.findById(tmpUser.getId());
			if (user.getOrgId() != null) {
				if (orgUser == null) {
					orgUser = new OrgUser();
					orgUser.setOrgId(user.getOrgId());
					orgUser.setUserId(tmpUser.getId());
					this.orgUserDao.save(orgUser);
				} else if (!user.getOrgId().equals(orgUser.getOrgId())) {
					List<String> uids = new ArrayList();
					uids.add(tmpUser.getId().toString());
					this.moveOrg(uids, orgUser.getOrgId(), user.getOrgId());
				}
			}
		} else {
			this.save(user);
		}
	}

	
	/**
	 * Only stores SUSPEND_TIME in extraAttrs, and only for users not already in status 2. The
	 * status itself does not change here.
	 */
	@Override
	public void suspend(Long[] ids, String suspendTime) throws Exception {
		for (Long id : ids) {
			User user = this.userDao.findById(id);
			if (user.getStatus() != 2) {
				user.getExtraAttrs().put("SUSPEND_TIME", suspendTime);
				this.userDao.edit(user);
			}
		}
	}

	
	@Override
	public void pending(Long[] ids, String pendingEndTime) throws Exception {
		// Users in status 2 are skipped. The others get status 3 and a start date of today in
		// yyyy-MM-dd form.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (Long id : ids) {
			User user = this.userDao.findById(id);
			if (user.getStatus() != 2) {
				user.setStatus(3);
				user.getExtraAttrs().put("PENDING_START_TIME", sdf.format(new Date()));
				user.getExtraAttrs().put("PENDING_END_TIME", pendingEndTime);
				this.userDao.edit(user);
				writerLog("pending", id,id, null);
			}
		}
	}

	
	@Override
	public void delayPending(Long[] ids, String pendingStartTime, String pendingEndTime) throws Exception {
		for (Long id : ids) {
			User user = this.userDao.findById(id);
			// Only users in status 1 get new pending times, but every listed user is written
			// again.
			if (user.getStatus() == 1) {
				user.getExtraAttrs().put("PENDING_START_TIME", pendingStartTime);
				user.getExtraAttrs().put("PENDING_END_TIME", pendingEndTime);
			}
			this.userDao.edit(user);
		}
	}

	
	@Override
	public PageList findOrgPositionPage(User entity, Integer curPage, Integer pageSize) {
		return this.userDao.findOrgPositionPage(entity, curPage, pageSize);
	}

	
	@Override
	public void userCancelPosition(List<UserPosition> userPositions) {
		for (UserPosition userPosition : userPositions)
			this.userCancelPosition(new Long[]{ userPosition.getUserId() }, 
					new Long[] { userPosition.getPositionId() }, 
					userPosition.getOrgId(),
					userPosition.getType());
	}
	
	
	public void userCancelPosition(Long[] userIds, Long[] positionIds, Long orgId, Integer type) 
	{
		for(Long userId : userIds){
			// The positions the user keeps: every row but those the delete below removes
			String kept = "select POSITION_ID from im_user_position where USER_ID=? and not (POSITION_ID in ("
					+ String.join(",", Collections.nCopies(positionIds.length, "?"))+") and ORG_ID=?"+(type==null||type==0 ? "" : " and TYPE=?")+")";
			List<Object> keptParams = new ArrayList<Object>(Arrays.asList(positionIds));
			keptParams.add(0, userId);
			keptParams.add(orgId);
			if(type!=null&&type!=0){
				keptParams.add(type);
			}
			// User ids are joined into the outer text, and the only "?" marks come from kept, so
			// keptParams fits this query in order. Accounts are chosen for apps of any position
			// the user holds now, minus apps of the positions kept.
			String positionAcctSql = "select ID from im_account where APP_ID in ( "
					+ "select APP_ID from im_position_app where POSITION_ID in (select POSITION_ID from im_user_position where USER_ID="+userId+"))"
					+ " and APP_ID not in (select APP_ID from im_position_app where POSITION_ID in ("+kept+"))"
					+ " and USER_ID = "+ userId;
			String groupAcctSql = "select ID from im_account where APP_ID in ( "
					+ "select APP_ID from am_group_app\t"
					+ "where GROUP_ID in ( select AM_GROUP_ID from am_user_groupe where IM_USER_ID = "+userId+")) and USER_ID = "+userId;
			List<Map<String,Object>> positionAccts = jdbcService.findList(positionAcctSql, keptParams.toArray());
			List<Map<String,Object>> groupAccts = jdbcService.findList(groupAcctSql);
			// Accounts still justified by a group app, or by a position the user keeps, are
			// kept; the cancelled rows themselves are deleted afterwards.
			positionAccts.removeAll(groupAccts);
			if(positionAccts != null && positionAccts.size() > 0){
				Long[] ids = new Long[positionAccts.size()];
				for(int i=0;i<positionAccts.size();i++){
					ids[i] = Long.valueOf(positionAccts.get(i).get("ID").toString());
				}
				// These accounts are deleted through the account service, unlike suspend and
				// removeByIds, which only disable them.
				this.accountService.removeByIds(ids);
			}
		}
		for(Long positionId : positionIds){
			for(Long userId : userIds){
				UserPosition userPosition = new UserPosition();
				userPosition.setPositionId(positionId);
				userPosition.setOrgId(orgId);
				userPosition.setUserId(userId);
				
				log.info("type:"+type);
				// A null or 0 type deletes the user's rows for that position and org whatever
				// their type. Any other type deletes only rows of that type, through the dao.
				if(type==null||type==0){
					log.info("executeSql");
					String sql = "DELETE FROM IM_USER_POSITION where USER_ID="+userId+" and POSITION_ID="+positionId+" and ORG_ID="+orgId;
					jdbcService.executeSql(sql);
					log.info("executeSql ok");
				}else{
					log.info("service del");
					userPosition.setType(type);
					userPositionDao.userCancelPosition(userPosition);
				}
				Log log = new Log();
				log.setUserName(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getLoginName():null);
				log.setOid(userId);
				log.setClazz(UserServiceImpl.class.getName());
				log.setMethod("userCancelPosition");
				log.setChangeAttr(new HashMap<String,Object>());
				log.setRemark("postionId:"+positionId+",orgId:"+orgId);
				log.setCreateTime(new Date());
				log.setStatus(1);
				log.setIp(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getRemoteHost():null);
				log.setCompanySn(CurrentAccount.getCurrentAccount()!=null?CurrentAccount.getCurrentAccount().getCompanySn():null);
				queueSender.add(log);
				User u = this.findById(userId);
				userDao.edit(u);

				
			}
		}
	}

	
	@Override
	public void authAndCancelPosition(List<UserPosition> authPos, List<UserPosition> cancelPos) {
		// Granting runs first, so the new rows are among the positions kept when cancelling.
		// Accounts for apps of newly granted positions therefore survive the cancel.
		this.authPosition(authPos);
		this.userCancelPosition(cancelPos);
	}

	@Override
	public PageList findListByRelationUser(UserRelation entity, Integer curPage,
			Integer pageSize) {
		return userDao.findListByRelationUser(entity, curPage, pageSize);
	}



	@Override
	public PageList findUserAuthAccount(Long userId, String appName, Integer curPage, Integer pageSize) {
		// Returns null, not an empty page, for a null or 0 user id.
		if(userId==null||userId.longValue()==0){
			return null;
		}
		StringBuffer sbf =new StringBuffer("select b.id,d.sn as usersn,d.name as username,c.sn as appsn,c.name as appname,b.LOGIN_NAME as loginname,b.status as accstatus from im_account_user a ");
		sbf.append(" LEFT JOIN im_account b on a.ACCT_ID=b.ID");
		sbf.append(" LEFT JOIN im_app c on b.APP_ID=c.ID");
		sbf.append(" LEFT JOIN im_user d on d.id=b.USER_ID");
		sbf.append(" where a.user_id="+userId);
		if(appName!=null&&appName.trim().length()>0){
			//转义引号，防止SQL注入
			String safeAppName = appName.replace("\\", "\\\\").replace("'", "''");
			sbf.append(" and c.name like '%"+safeAppName+"%'");
		}
		
		User u =new User();
		// A User is used here only to carry the sort rule: id descending.
		u.setSort("[{\"property\":\"id\",\"direction\":\"desc\"}]");
		return jdbcDao.findPage(sbf.toString(),u,curPage, pageSize);
	}
	

	@Override
	public PageList findSyncUserPage(App entity, Integer curPage, Integer pageSize) {
		return userDao.findSyncUserPage(entity, curPage, pageSize);
	}

	/**
	 * 递归获取组织下所有用户
	 */
	@Override
	public List<Long> findUserByOrgIdRecursion(Map<String, Object> params) {
		return userDao.findUserByOrgIdRecursion(params);
	}

	@Override
	public List<User> findUserListPower(User user) {
		return userDao.findUserListPower(user);
	}

	@Override
	public Integer findUserNum(Org org) {
		return userDao.findUserNum(org);
	}

	@Override
	public List<String> findUserIds(List<String> userIds) {
		List<String> ids = new ArrayList<String>();
		for(String userId : userIds){
			// Null ids and ids already in "userId_orgId" form are passed through unchanged. Any
			// other id is read as an org-user row id and turned into the "userId_orgId" form that
			// moveOrg parses.
			if(null == userId || userId.contains("_"))
				ids.add(userId);
			else{
				OrgUser orgUser = orgUserDao.findById(userId);
				ids.add(orgUser.getUserId()+"_"+orgUser.getOrgId());
			}
		}
		return ids;
	}

	@Override
	public PageList findEquipmentListByRelationUser(EquipmentRelationUser entity, Integer curPage, Integer pageSize) {
		
		// Passes the request straight to the dao, with no filtering or checks in this class.
		return userDao.findEquipmentListByRelationUser(entity, curPage, pageSize);
	}

	
	
}
