package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.AppFuncM;

import java.util.List;
import java.util.Map;

/**
 * 应用权限Dao
 */
public interface AppFuncDao extends BaseDao<AppFunc, Long> {

	/**
	 * 导出接口
	 */
	public List export(AppFunc appFunc);

	/**
	 * 获取绑定的组织
	 */
	public List<Map> findBindOrgById(Long funcId);

	/**
	 * 获取绑定应用权限
	 */
	public List<Map> findBindAppFuncsById(Long funcId);

	/**
	 * 保存互斥（新增和取消）
	 */
	public void saveRelationFuncsById(List<AppFuncM> preAdd,List<AppFuncM> preCancel);

	/**
	 * 根据应用id获取绑定应用权限
	 */
	public List<AppFunc> findBindAppFuncsByAppId(Long appId);

	/**
	 * 查询互斥
	 */
	public List<AppFunc> findRelationAppFuncsById(Long funcId);

	/**
	 * 保存互斥
	 */
	public void saveRelationFuncsAdd(AppFuncM appFuncM);

	/**
	 * 删除互斥
	 */
	public void removeRelationFuncsAdd(AppFuncM appFuncM);

}
