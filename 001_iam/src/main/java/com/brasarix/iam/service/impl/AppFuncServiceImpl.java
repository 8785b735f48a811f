/*
 * Service for app functions (permissions) built on the inherited base service. It guards save
 * against a duplicate SN in the same app and company, and guards removeByIds against children or
 * relation rows. Bind and relation queries are delegated to the DAOs, and bind changes are logged.
 * importFunc loads rows given as string maps, resolves each parent by SN, and creates or updates
 * the function under it. Because parents and children may arrive in any order, the import makes
 * four passes and removes each handled row from the list, leaving unresolved rows for later
 * passes.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AppFuncDao;
import com.brasarix.iam.dao.OrgDao;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.AppFuncM;
import com.brasarix.iam.model.im.OrgAppFunc;
import com.brasarix.iam.service.AppFuncService;
import com.brasarix.iam.service.JdbcService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("imAppFuncService")
public class AppFuncServiceImpl extends BaseServiceImpl<AppFunc,Long> implements AppFuncService {

    private AppFuncDao appFuncDao;

    @Resource
    private OrgDao orgDao;
    @Resource
    JdbcService jdbcService;
    
    @Override
    public ResultCode save(AppFunc entity)
    {
        // Uniqueness is scoped to SN, app and company, so the same SN may exist under another app.
        AppFunc tem=new AppFunc();
        tem.setSn(entity.getSn());
        tem.setAppId(entity.getAppId());
        tem.setCompanySn(entity.getCompanySn());
        tem=appFuncDao.findByObject(tem);
        if(tem!=null){
            return new ResultCode(100000003, "编号已存在!");
        }
        return super.save(entity);
    }

    @Resource
    public void setAppFuncDao(AppFuncDao appFuncDao) {
        this.appFuncDao = appFuncDao;
        // Inherited operations use baseDao, so the function DAO is stored there too.
        this.baseDao=appFuncDao;
    }

    public boolean isContainChildNode(AppFunc entity){
        // Matches by whatever fields the entity holds; any result at all counts as having a child
        // node.
        List<AppFunc> list = appFuncDao.findList(entity);
        if(list.size()>0){
            return true;
        }
        return false;
    }
    
    public List export(AppFunc appfunc) {
        return appFuncDao.export(appfunc);
    }
    
    public List<Map> findBindOrgById(Long id){
        return appFuncDao.findBindOrgById(id);
    }
    
    public List<Map> findBindAppFuncsById(Long id){
        return appFuncDao.findBindAppFuncsById(id);
    }
    
    public void saveOrgAppFuncs(Long id,final List<OrgAppFunc> adds,final List<OrgAppFunc> dels){
    	orgDao.unBindAppFunc(dels);
    	orgDao.bindAppFunc(adds);
        // The double-brace map is an anonymous HashMap subclass filled in its initializer. adds
        // and dels are final so that initializer can capture them. The log entry is written after
        // both DAO calls return.
        super.writerLog("saveOrgAppFuncs",id, new HashMap<String,Object>(){
            {
                put("adds",adds);
                put("dels",dels);
            }
        },null);
    }
    
    public void saveRelationFuncsById(Long id,final List<AppFuncM> adds,final List<AppFuncM> dels){
    	appFuncDao.saveRelationFuncsById(adds,dels);
    	// Logs the same adds/dels pair under this operation's name once the DAO call has returned.
    	super.writerLog("saveRelationFuncsById",id, new HashMap<String,Object>(){
            {
                put("adds",adds);
                put("dels",dels);
            }
        },null);
    }

    @Override
    public List<AppFunc> findBindAppFuncsByAppId(Long id){
        return appFuncDao.findBindAppFuncsByAppId(id);
    }

    public ResultCode removeByIds(Long[] ids) {
    	// Each id is checked for live children (IS_DELETE=1) and for any relation row naming it as
    	// source. The first hit returns error 100000002 and nothing is removed.
    	for (Long id : ids) {
    		List list = jdbcService.findList("select * from IM_APP_FUNC WHERE PARENT_ID ="+id+" and IS_DELETE=1");//判断是否存在子权限
			if(list!=null&&list.size()>0){
				return new ResultCode(100000002,"当前权限存在下级权限，删除失败");
			}
			list = jdbcService.findList("select * from IM_APP_FUNC_M WHERE SRC_FUNC_ID ="+id+"");//判断是否存在关联权限
			if(list!=null&&list.size()>0){
				return new ResultCode(100000002,"当前权限存在关联权限，删除失败");
			}
		}
		return super.removeByIds(ids);
    }
    
    public List<AppFunc> findRelationAppFuncsById(Long id){
    	return appFuncDao.findRelationAppFuncsById(id);
    }

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so a value such as O'Neil stays a single literal inside the
		// quoted SQL.
		return value == null ? null : value.replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	public void importFunc(Long appId,List list) {
		// A null or zero appId, or a null or empty list, is logged and the method returns without
		// work.
		if(appId==null||appId==0||list==null||list.size()<=0){
			log.info("inport param error");
			return;
		}
		// 多轮处理，使父权限在前几轮创建后子权限可以找到父节点
		for (int i = 4; i > 0; i--) {
			log.info("");
			log.info("");
			log.info("action:"+i);
		// it.remove() changes the caller's list, so after the import it holds only the rows that
		// were never handled.
		Iterator<Map<String, String>> it = list.iterator();  
		while (it.hasNext()) {
			Map<String, String> contentMap = it.next();//读取内容
			log.info("contentMap:"+contentMap.toString());
			String parentId = contentMap.get("PARENT_ID");
			String sn =contentMap.get("SN");
			String funcName=contentMap.get("NAME");
			// The map must hold IS_DEFAULT and STATUS. Any value other than 是 or 启用 maps to 2.
			int isDefault = contentMap.get("IS_DEFAULT").equals("是")?1:2;
			int status = contentMap.get("STATUS").equals("启用")?1:2;
			String info=contentMap.get("INFO");
			String type= contentMap.get("TYPE");
			Long funcType = 1L;
			Integer authType= 1;
			
			// A parent of 无 makes a top-level row: the parent id becomes the app id and funcType
			// stays 1.
			if("无".equals(parentId)){
				parentId=appId.toString();
				funcType=1L;
			}else{
				// The parent must match exactly one function with that SN in the app. Zero or
				// several matches defer the row to the next pass via continue.
				List<Map<String, Object>> rows = jdbcService.findList("SELECT ID,FUNC_TYPE FROM IM_APP_FUNC WHERE SN='"+escapeSql(parentId)+"' AND APP_ID="+appId);
				if(rows==null||rows.size()!=1){
					log.info("SELECT ID,FUNC_TYPE FROM IM_APP_FUNC WHERE SN='"+parentId+"' AND APP_ID="+appId+" not parentFunc");
					log.info("---------------------------------------------------");
					log.info("");
					continue;
				}
				parentId=rows.get(0).get("ID").toString();
				// TYPE is the SN of a type function (FUNC_TYPE=1) in the app, and its ID becomes
				// this row's funcType. A type row with ID 42 gives funcType 42. It must already
				// exist, or the row is deferred.
				rows = jdbcService.findList("SELECT ID FROM IM_APP_FUNC WHERE APP_ID="+appId+" and SN='"+escapeSql(type)+"' AND FUNC_TYPE=1");
				if(rows==null||rows.size()!=1){
					log.info("SELECT ID FROM IM_APP_FUNC WHERE APP_ID="+appId+" and SN='"+type+"' AND FUNC_TYPE=1"+" not funcType");
					log.info("---------------------------------------------------");
					log.info("");
					continue;
				}
				funcType = Long.valueOf(rows.get(0).get("ID").toString());
			}
			
			// Looks up an existing function by SN, resolved parent id and app. One match is
			// updated, none is inserted, and several are logged and left in the list.
			List<Map<String, Object>> rows = jdbcService.findList("SELECT ID FROM IM_APP_FUNC WHERE SN='"+escapeSql(sn)+"' and PARENT_ID='"+escapeSql(parentId)+"' AND APP_ID="+appId);
			if(rows!=null&&rows.size()==1){
				//修改
				AppFunc p = findById(Long.valueOf(rows.get(0).get("ID").toString()));
				p.setParentId(Long.valueOf(parentId));
				p.setName(funcName);
				p.setStatus(status);
				p.setIsDefault(isDefault);
				p.setInfo(info);
				ResultCode code = super.edit(p);
				log.info("id: "+p.getId());
				log.info("parentId: "+parentId);
				log.info("sn: "+sn);
				log.info("name: "+funcName);
				log.info("status: "+status);
				log.info("IsDefault: "+isDefault);
				log.info("info: "+info);
				if(code.getSuccess()){
					log.info("edit ok");
				}else{
					log.info("edit fail:"+code.getMsg());
				}
				log.info("---------------------------------------------------");
				log.info("");
				// The row is removed whether or not the edit succeeded, so a failed edit is not
				// retried in a later pass.
				it.remove();
			}else if(rows==null||rows.size()==0){
				//新增
				AppFunc p = new AppFunc();
				p.setParentId(Long.valueOf(parentId));
				p.setSn(sn);
				p.setAppId(appId);
				p.setName(funcName);
				p.setStatus(status);
				p.setIsDefault(isDefault);
				p.setInfo(info);
				// New rows always get authType 1. funcType is 1 for top-level rows or the resolved
				// type ID otherwise.
				p.setAuthType(authType);
				p.setFuncType(funcType);
				ResultCode code = super.save(p);
				log.info("sn: "+sn);
				log.info("name: "+funcName);
				log.info("appId: "+appId);
				log.info("status: "+status);
				log.info("IsDefault: "+isDefault);
				log.info("info: "+info);
				log.info("authType: "+authType);
				log.info("funcType: "+funcType);
				if(code.getSuccess()){
					log.info("save ok");
				}else{
					log.info("save fail:"+code.getMsg());
				}
				log.info("---------------------------------------------------");
				log.info("");
				// As with edits, a failed save still drops the row from later passes.
				it.remove();
			}else{
				// Several matching functions leave the row in the list, so it is retried on every
				// pass and remains there at the end.
				log.info("SELECT ID FROM IM_APP_FUNC WHERE SN='"+sn+"' AND PARENT_ID='"+parentId+"' AND APP_ID="+appId+" not func");
				log.info("---------------------------------------------------");
				log.info("");
			}
			
		}
		}
	}


	public ResultCode saveRelationFuncsAdd(AppFuncM entity) {
		appFuncDao.saveRelationFuncsAdd(entity);
		// Returns success code 100000001 without inspecting the outcome of the DAO call.
		return new ResultCode(100000001);
	}

	public ResultCode removeRelationFuncsAdd(AppFuncM entity) {
		appFuncDao.removeRelationFuncsAdd(entity);
		return new ResultCode(100000001);
	}

}
