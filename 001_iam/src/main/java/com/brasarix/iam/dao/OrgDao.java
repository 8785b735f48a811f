package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgAppFunc;

import java.util.List;

/**
 * 组织机构Dao
 */
public interface OrgDao extends BaseDao<Org, Long> {
	/**
	 * 树形结构
	 * @return
	 */
	public List findTreeNode(Org org);
	/**
	 * 绑定应用
	 * @param orgId
	 * @param appId
	 * @param isDefault
	 */
	public void bindApp(Long orgId, Long appId,Long isDefault);
	/**
	 * 解绑应用
	 * @param orgId
	 * @param appId
	 */
	public void unBindApp(Long orgId, Long appId);
	/**
	 * 根据组织id查询组织已绑定的应用id
	 * @param orgId
	 * @return
	 */
	public List<Long> findAppIdsByOrgId(Long orgId);
	/**
	 * 根据组织id查询组织绑定的默认拥有的应用id
	 * @param orgId
	 * @return
	 */
	public List<Long> findDefaultAppIdsByOrgId(Long orgId);
	/**
	 * 绑定岗位
	 * @param orgId
	 * @param positionId
	 * @param isDefault
	 */
	public void bindPosition(Long orgId, Long positionId,Long isDefault);
	/**
	 * 解绑岗位
	 * @param orgId
	 * @param positionId
	 */
	public void unBindPosition(Long orgId,Long positionId);
	/**
	 * 绑定应用权限
	 * @param list
	 */
	public void bindAppFunc(List<OrgAppFunc> list);
	/**
	 * 解绑应用权限
	 * @param list
	 */
	public void unBindAppFunc(List<OrgAppFunc> list);	
	/**
	 * 导出组织
	 * @param entity
	 * @return
	 */
	public List export(Org entity);	
	
	/**
	 * Lists organizations matching the given organization number (sn).
	 */
	public List<Org> findListorgsn(String orgsn);
	
	/**
	 * 组织拖拽更新parentId
	 * 
	 * @param org
	 */
	public void move(Org org);
	/**
	 * 更新状态
	 * 
	 * @param org
	 */
	public void updateStatus(Org org);
}
