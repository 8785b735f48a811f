/*
 * Service for permission elements that adds guards to the inherited base service. removeByIds
 * blocks deletion when an app's model configuration names the element or when live functions
 * reference it by APP_ID. save rejects a duplicate SN within a company, and edit refuses an SN
 * change. The DAO setter also sets the base class's baseDao, which the inherited operations use.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AppDao;
import com.brasarix.iam.dao.AppElementDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.model.im.AppElement;
import com.brasarix.iam.service.AppElementService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 权限元素服务层
 */
@Service("imAppElementService")
public class AppElementServiceImpl extends BaseServiceImpl<AppElement,Long> implements AppElementService{
	private AppElementDao appElementDao;
    
    @Resource
    private AppDao appDao;
	
	@Resource
	private JdbcDao jdbcDao;
	
	@Resource
	public void setAppElementDao(AppElementDao appElementDao) {
        this.appElementDao = appElementDao;
        // Inherited save, edit and removeByIds operate through baseDao, so it must point at the
        // element DAO.
        this.baseDao = appElementDao;
    }

	public ResultCode removeByIds(Long[] ids) {
		boolean flag = true;
		// Collects the names of every app that uses any of the ids. Within one id the names are
		// joined as [A],[B]; the lists for successive ids are appended directly after one another.
		String appName="";
        for (Long id : ids) {
        	// Matches any app whose MODEL_CONFIG holds the id as a whole number (no digit on either
        	// side), across all companies.
        	List<Map<String,Object>> list = jdbcDao.findList("SELECT NAME FROM IM_APP WHERE MODEL_CONFIG REGEXP '(^|[^0-9])"+id+"([^0-9]|$)'");
        	if (list!=null&&list.size()>0){
        		for (int i = 0; i < list.size(); i++) {
        			// The last name of the list gets no trailing comma. Two names A and B give
        			// [A],[B].
        			if((i+1)==list.size()){
        				appName+="["+list.get(i).get("NAME")+"]";
        			}else{
        				appName+="["+list.get(i).get("NAME")+"],";
        			}
				}
        		// An app match does not stop the loop, so the remaining ids are still scanned and
        		// their app names gathered.
        		flag=false;
        	}
        	// A live function whose APP_ID equals the id returns an error immediately, ahead of
        	// any app-usage message built so far.
        	List funcs = jdbcDao.findList("SELECT * FROM IM_APP_FUNC WHERE APP_ID="+id+" and IS_DELETE=1");
            if(funcs!=null&&funcs.size()>0){
            	return new ResultCode(100000003, "当前元素存在权限不能删除！");
            }
        }
        if (flag)
        {
            return super.removeByIds(ids);
        }
        else
        {
        	return new ResultCode(100000003,"当前元素被"+appName+"应用所使用，删除失败！");
        }
	}

	public ResultCode save(AppElement entity) {
		AppElement tem=new AppElement();
        tem.setSn(entity.getSn());
        tem.setCompanySn(entity.getCompanySn());
        tem=appElementDao.findByObject(tem);
        if(tem!=null){
            return new ResultCode(100000003, "编号已存在!");
        }
        return super.save(entity);
	}
	
	public ResultCode edit(AppElement entity) {
		AppElement oldEntity = appElementDao.findById(entity.getId());
		if(oldEntity!=null&&!oldEntity.getSn().equals(entity.getSn())){
			return new ResultCode(100000003, "编号不允许更改!");
		}
		return super.edit(entity);
	}
}
