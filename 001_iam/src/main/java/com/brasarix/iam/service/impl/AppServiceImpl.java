/*
 * Service for apps on top of the inherited base service. findById also attaches the app's image,
 * and save and edit guard the app SN. saveModelConfig parses a JSON flow model and syncs its func
 * nodes into top-level app functions before storing the config. removeByIds removes the apps
 * through the base class and, only on success, cascades to org grants, accounts, system and
 * position links, and the app's functions.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AppDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.service.AppFuncService;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.ImageService;
import com.brasarix.iam.service.JdbcService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;

@Service("imAppService")
public class AppServiceImpl extends BaseServiceImpl<App, Long> implements AppService {

    private AppDao appDao;
    @Resource
    private AppFuncService appFuncService;
    @Resource
    JdbcService jdbcService;
    @Resource
    AccountServiceImpl accountServiceImpl;
    
    @Resource
    private ImageService imageService;

    @Resource
    public void setAppDao(AppDao appDao) {
        this.appDao = appDao;
        this.baseDao = appDao;
    }

    @Override
    public App findById(Long id) {
    	App app= super.findById(id);
    	if(app!=null){
    		Image queryImage=new Image();
    		queryImage.setOid(id);
    		// The image is looked up by its oid set to the app id.
    		app.setImage(imageService.findByObject(queryImage));
    	}
    	return app;
    }
    
    @Override
    public ResultCode edit(App entity) {
        // The SN comparison ignores case and applies only when both the old and new SN are
        // non-empty. For example, ABC to abc passes, but ABC to XYZ is refused. The stored app
        // must exist, since oldApp is dereferenced.
        App oldApp = super.findById(entity.getId());
        if(StringUtils.isEmpty(oldApp.getSn())==false && StringUtils.isEmpty(entity.getSn())==false && oldApp.getSn().toLowerCase().equals(entity.getSn().toLowerCase()) ==false){
            return new ResultCode(100000002,"应用编号不允许更新!");
        }
        return super.edit(entity);
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    public ResultCode save(App entity)
    {   
        App tem= new App();
        tem.setSn(entity.getSn());
        tem.setCompanySn(entity.getCompanySn());
        // Duplicates are detected by SN and company with quotes escaped. StringUtils.getString is
        // applied to both values before escaping.
        List list = jdbcService.findList("select SN from IM_APP WHERE SN='"+escapeSql(StringUtils.getString(entity.getSn()))+"' and COMPANY_SN='"+escapeSql(StringUtils.getString(entity.getCompanySn()))+"'");
        if(list!=null&&list.size()>0){
            return new ResultCode(100000003, "应用编号已存在!");
        }

        return super.save(entity);
    }

    @Override
    public List<App> findListByClickNumSort(App app){
        // The ordering comes from the DAO's named statement findListByClickNum.
        return appDao.findList(app, "findListByClickNum");
    }

	public ResultCode saveModelConfig(Long id, String config) {
		// A non-null result from the model sync aborts before the config is stored; null means the
		// functions were synced.
		ResultCode resultCode = saveAppFuncType(id,config);
		if(resultCode!=null){
			return resultCode;
		}
		App app = appDao.findById(id);
		app.setModelConfig(config);
		appDao.edit(app);
		return new ResultCode(100000001);
	}

	@SuppressWarnings("unchecked")
	private ResultCode saveAppFuncType(Long id,String config) {
		// config must hold the objects states and paths. Each state has a type, and func states
		// carry props.sn.value and props.text.value.
		JSONObject obj = JSONObject.fromObject(config);  
		JSONObject states = (JSONObject) obj.get("states");  
		JSONObject paths = (JSONObject) obj.get("paths"); 
		String userKey = null;
		Iterator<String> keys = states.keySet().iterator(); 
		while(keys.hasNext()){
			String key = keys.next();
			JSONObject state = states.getJSONObject(key);
			// Exactly one state of type user is required. A second one, or none, returns code 2
			// before any function is written.
			if(state.get("type").equals("user")){
				if(userKey!=null){
					return new ResultCode(2, "用户节点仅能存在一个");
				}
				userKey = key;
			}
		}
		if(userKey==null){
			return new ResultCode(2, "用户节点不存在");
		}
		Set<String> authKeys = new HashSet<String>();
		keys = paths.keySet().iterator(); 
		while(keys.hasNext()){ 
			String key = keys.next();
			JSONObject path = paths.getJSONObject(key);
			// Every path leaving the user node marks its target state as authorized. A path from
			// user key u1 to s3 puts s3 in authKeys.
			if(path.getString("from").equals(userKey)){
				authKeys.add(path.getString("to"));
			}
		}
		keys = states.keySet().iterator(); 
		while(keys.hasNext()){
			String key = keys.next();
			JSONObject state = states.getJSONObject(key);
			if(state.get("type").equals("func")){
				AppFunc appFunc = new AppFunc();
				appFunc.setAppId(id);
				// Func nodes map to functions whose parent is the app itself, found by app id,
				// parent id and SN.
				appFunc.setParentId(id);
				appFunc.setSn(state.getJSONObject("props").getJSONObject("sn").getString("value"));
				appFunc = appFuncService.findByObject(appFunc);
				if(appFunc==null){
					appFunc = new AppFunc();
					appFunc.setAppId(id);
					appFunc.setParentId(id);
					appFunc.setSn(state.getJSONObject("props").getJSONObject("sn").getString("value"));
					appFunc.setName(state.getJSONObject("props").getJSONObject("text").getString("value"));
					appFunc.setFuncType(1L);
					//判断是否存在授权关系
					if(authKeys.contains(key)){
						appFunc.setStatus(1);
						appFunc.setAuthType(2);
					}else{
						appFunc.setStatus(2);
						appFunc.setAuthType(4);
					}
					appFunc.setIsDefault(2);
					appFuncService.save(appFunc);
				}else{
					// An existing function keeps its authType; only its name and status follow the
					// model.
					appFunc = appFuncService.findById(appFunc.getId());
					appFunc.setName(state.getJSONObject("props").getJSONObject("text").getString("value"));
					//判断是否存在授权关系
					if(authKeys.contains(key)){
						appFunc.setStatus(1);
					}else{
						appFunc.setStatus(2);
					}
					appFuncService.edit(appFunc);
				}
			}
		}
		// Null signals success to saveModelConfig.
		return null;
	}
	

    public PageList<App> findOrgBinAppPage(App entity,Integer curPage,Integer pageSize){
        return appDao.findOrgBinAppPage(entity,curPage,pageSize);
    }


	public ResultCode removeByIds(Long[] ids) {
		// The cascade runs only after the base removal succeeds, and is then repeated for each app
		// id.
		ResultCode code = super.removeByIds(ids);
		if(code.getSuccess()){
			for (Long id : ids) {
				//删除应用授权
				jdbcService.executeSql("delete from IM_ORG_APP WHERE APP_ID ="+id);
				//删除应用下的账户
				List<Map<String,Object>> maps = jdbcService.findList("select ID from IM_ACCOUNT WHERE APP_ID="+id);
				if(maps!=null&&maps.size()>0){
					Long acIds[]= new Long[maps.size()];
					for (int i = 0; i < maps.size(); i++) {
						acIds[i]=Long.valueOf(maps.get(i).get("ID").toString());
					}
					// Accounts go through the account service's removeByIds rather than a plain
					// SQL delete.
					accountServiceImpl.removeByIds(acIds);
				}
				//删除应用与系统关联
				jdbcService.executeSql("delete from SYS_ACCT_APP WHERE IM_APP_ID ="+id);
				//删除应用与岗位关联
				jdbcService.executeSql("delete from IM_POSITION_APP WHERE APP_ID ="+id);
				//删除应用配置权限
				List<Map<String, Object>> mapsFunc = jdbcService.findList("select ID from IM_APP_FUNC WHERE APP_ID="+id);
				if(mapsFunc!=null&&mapsFunc.size()>0){
					Long[] appFunIds = new Long[mapsFunc.size()];
					for (int i = 0; i < mapsFunc.size(); i++) {
						appFunIds[i] = Long.valueOf(mapsFunc.get(i).get("ID").toString());
					}
					// The ResultCode of the function removal is not checked; the method returns
					// the code from the app removal.
					appFuncService.removeByIds(appFunIds);
				}
			}
		}
		return code;
	}

	public List<App> findListOrderBySn(App entity) {
		return appDao.findListOrderBySn(entity);
	}

    public List<App> findAppList(App entity) {
        return appDao.findAppList(entity);
    }

}
