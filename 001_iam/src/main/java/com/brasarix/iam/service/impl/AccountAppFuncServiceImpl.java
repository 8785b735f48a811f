/*
 * Stores an account's app function authorisation as a JSON record. The save override first looks
 * for the account's status-1 record and, if one exists, sets it to status 0. It then fills
 * "invalid" with the entries whose keys were active before but are missing now. For each active
 * function it also reads the mapped target functions from IM_APP_FUNC_M into "relation". Finally
 * it writes the rebuilt JSON back into the entity and saves it as status 1 through the base
 * service.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AccountAppFuncDao;
import com.brasarix.iam.model.im.AccountAppFunc;
import com.brasarix.iam.service.AccountAppFuncService;
import com.brasarix.iam.service.JdbcService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;

@Service("imAccountAppFuncService")
public class AccountAppFuncServiceImpl extends BaseServiceImpl<AccountAppFunc, Long> implements AccountAppFuncService {

	private AccountAppFuncDao accountAppFuncDao;
	
	@Resource
	private JdbcService jdbcService;

	@Resource
	public void setAccountAppFuncDao(AccountAppFuncDao accountAppFuncDao) {
		this.accountAppFuncDao = accountAppFuncDao;
		// The DAO is also handed to the base class, so the inherited CRUD calls, including
		// super.save, go through it.
		super.baseDao = accountAppFuncDao;
	}
	
	/**
	 * 账户任务查询相关授权关系
	 */
	@Override
	public ResultCode save(AccountAppFunc entity) {
		// 重新设置授权集合格式
		JSONObject authObj = JSONObject.fromObject(entity.getAuthObj());
		// Both arrays are reset on every save, so any invalid or relation entries the caller
		// supplies are discarded.
		authObj.put("invalid", new JSONArray());
		authObj.put("relation", new JSONArray());
		if (!authObj.containsKey("active"))
			authObj.put("active", new JSONArray());
		
		AccountAppFunc tempObj = new AccountAppFunc();
		tempObj.setAccountId(entity.getAccountId());
		tempObj.setStatus(1);
		// Probing by account id together with status 1 returns the record currently in force, or
		// null for a first save.
		tempObj = accountAppFuncDao.findByObject(tempObj);
		
		Map<String, Object> entityActive = entity.getActive(); // 当前有效授权树
		if (tempObj != null) {
			// 执行持久化操作，将已存在授权集合设置为无效
			tempObj.setStatus(0);
			accountAppFuncDao.edit(tempObj);
			
			Map<String, Object> oldActive = tempObj.getActive();
			// If the previous active map is empty, invalid stays as the empty array set above.
			if (oldActive.keySet().size() > 0) {
				// 如果已存在数据，比对授权数据，插入无效集合
				JSONArray invalidData = new JSONArray(); // 无效集合
				for (String key : oldActive.keySet()) {
					// A key that is missing from the new active map is invalid. For example, old
					// keys {a,b} and new keys {b,c} give invalid = [old value of a].
					if (!entityActive.containsKey(key))
						invalidData.add(oldActive.get(key));
				}
				authObj.remove("invalid");
				authObj.put("invalid", invalidData);
			}
		}
		// 设置转授关系集合
		JSONArray newRelation = new JSONArray(); // relation集合
		for (String key : entityActive.keySet()) {
			JSONObject authKeyJson = (JSONObject) entityActive.get(key);
			// funcId must parse as a long or parseLong throws. Each mapping row adds one relation
			// entry, and a function with no rows adds none.
			String sql = "SELECT DEST_FUNC_ID,SRC_FUNC_ID,DEST_ZD_ID,DESC_ZD_TYPE FROM IM_APP_FUNC_M  WHERE SRC_FUNC_ID=" + Long.parseLong(authKeyJson.getString("funcId"));
			List<Map<String, Object>> list = jdbcService.findList(sql);
			if (list!=null&&list.size()>0){
				for (int i=0 ;i<list.size() ;i++){
					JSONObject json = new JSONObject();
					json.put("funcId", list.get(i).get("DEST_FUNC_ID").toString());
					json.put("zdId", list.get(i).get("DEST_ZD_ID").toString());
					json.put("destZdType", list.get(i).get("DESC_ZD_TYPE").toString());
					json.put("srcFuncId", list.get(i).get("SRC_FUNC_ID").toString());
					newRelation.add(json);
				}
			}
		}
		
		authObj.remove("relation");
		authObj.put("relation", newRelation);
	
		// The submitted authObj is replaced by the rebuilt JSON before the new record is stored as
		// the active one.
		entity.setAuthObj(authObj.toString());
		entity.setStatus(1);
		return super.save(entity);
	}

	

}
