/*
 * Spring service for dictionary records that adds checks to the inherited base service. findAll
 * reads the top-level entries of the current account's company through raw SQL. removeByIds
 * refuses deletion while an element still references a dictionary or a dictionary still has
 * children. save rejects a duplicate SN within a company, and edit refuses an SN change. The DAO
 * setter also installs the DAO as the base class's baseDao, so the inherited save, edit and
 * removeByIds act on dictionary rows.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AppDictionaryDao;
import com.brasarix.iam.dao.AppElementDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.model.im.AppDictionary;
import com.brasarix.iam.service.AppDictionaryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 字典服务实现类
 */
@Service("imAppDictionaryService")
public class AppDictionaryServiceImpl extends BaseServiceImpl<AppDictionary,Long> implements AppDictionaryService{
	
	private AppDictionaryDao appDictionaryDao;
    
    @Resource
	AppElementDao appElementDao;
	
	@Resource
	private JdbcDao jdbcDao;
	
	public List<AppDictionary> findAll() {
		List<AppDictionary> result = new ArrayList<AppDictionary>();
		// Top-level rows are those with PARENT_ID -1, limited to the current account's company and
		// to IS_DELETE=1. Only ID and NAME are copied into each returned object.
		List<Map<String,Object>> dictions = jdbcDao.findList("SELECT ID,NAME FROM IM_APP_DICTIONARY WHERE PARENT_ID =-1 AND COMPANY_SN='"+CurrentAccount.getCurrentAccount().getCompanySn()+"' and IS_DELETE=1");
		if(dictions!=null&&dictions.size()>0){
			for (Map<String, Object> item : dictions) {
				AppDictionary dict = new AppDictionary();
				dict.setId(Long.valueOf(item.get("ID").toString()));
				dict.setName(item.get("NAME").toString());
				result.add(dict);
			}
		}
		return result;
	}

	/**
	 * Stops at the first blocking id. A child dictionary returns its error at once. An element
	 * reference sets flag to false and breaks out before the child check, so later ids are not
	 * examined. Only when no id is blocked are all ids removed together by the base class.
	 */
	public ResultCode removeByIds(Long[] ids) {
		boolean flag = true;
		for (Long id : ids) {
            // CONFIG is a comma-separated list of dictionary ids; only the whole id in it matches.
            List<Map<String,Object>> list = jdbcDao.findList("SELECT NAME FROM IM_APP_ELEMENT WHERE CONCAT(',', CONFIG, ',') LIKE '%,"+id+",%' AND COMPANY_SN='"+CurrentAccount.getCurrentAccount().getCompanySn()+"' and IS_DELETE=1");//查询应用元素是否关联字典
            if (list!=null&&list.size()>0)
            {
                flag=false;
                break;
            }
            
            // Runs only when no element refers to the id, so an id with both an element reference
            // and children reports the element message.
            list = jdbcDao.findList("SELECT * FROM IM_APP_DICTIONARY WHERE PARENT_ID="+id+" AND COMPANY_SN='"+CurrentAccount.getCurrentAccount().getCompanySn()+"' and IS_DELETE=1");
            if (list!=null&&list.size()>0)//查询下级字典是否存在
            {
                return new ResultCode(100000003, "当前字典存在下级字典,请删除下级字典后在进行删除！");
            }
        }
        if (flag)
        {
            return super.removeByIds(ids);
        }
        else
        {
        	return new ResultCode(100000003,"权限元素中存在关联的字典，请先移除权限元素与权限字典关联关系后在进行删除！");
        }
	}


	
	@Resource
    public void setAppDictionaryDao(AppDictionaryDao appDictionaryDao) {
    	this.appDictionaryDao = appDictionaryDao;
        // The inherited base-class operations go through baseDao, so the same DAO is stored there
        // as well as in the typed field.
        this.baseDao=appDictionaryDao;
    }
	
	public ResultCode save(AppDictionary entity)
    {
        AppDictionary tem=new AppDictionary();
        tem.setSn(entity.getSn());
        tem.setCompanySn(entity.getCompanySn());
        // The probe carries only SN and company SN, so any existing row with that pair counts as a
        // duplicate.
        tem=appDictionaryDao.findByObject(tem);
        if(tem!=null){
            return new ResultCode(100000003, "编号已存在!");
        }
        // A child entry (parent id neither null nor -1) copies isOne from its parent. For example,
        // parentId 5 takes the isOne of dictionary 5.
        if(entity.getParentId()!=null&&entity.getParentId()!=-1){
        	AppDictionary appDictionary = appDictionaryDao.findById(entity.getParentId());
        	entity.setIsOne(appDictionary.getIsOne());
        }
        return super.save(entity);
    }

	public ResultCode edit(AppDictionary entity) {
		AppDictionary oldEntity = appDictionaryDao.findById(entity.getId());
		// When no old row exists the SN check is skipped and the base edit runs directly.
		if(oldEntity!=null&&!oldEntity.getSn().equals(entity.getSn())){
			return new ResultCode(100000003, "编号不允许更改!");
		}
		return super.edit(entity);
	}
	
}
