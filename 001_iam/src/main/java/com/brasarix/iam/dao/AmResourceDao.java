package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.am.Ip;
import com.brasarix.iam.model.am.Resource;
import com.brasarix.iam.model.am.ResourceGroup;
import com.brasarix.iam.model.am.Time;
import com.brasarix.iam.model.im.UserResource;

import java.util.List;

/**
 * 单点资源控制Dao
 */
public interface AmResourceDao extends BaseDao<Resource, Long> {
	/**
	 * Redeclared from BaseDao so resource saves can also handle time and IP rules; findAmTime and
	 * findAmIp read them back.
	 */
	@Override
	 void save(Resource resource);
	/**
	 * Redeclared from BaseDao for the same reason as save; edits must keep the resource's time and
	 * IP rules consistent.
	 */
	@Override
	 void edit(Resource resource);
	
	/**
	 * Lists the access time rules attached to one resource.
	 */
	public List<Time> findAmTime(Long resourceId);
	
	/**
	 * Lists the IP rules attached to one resource.
	 */
	public List<Ip> findAmIp(Long resourceId);

	/**
	 * 添加用户单独分配权限
	 * @param userIds
	 * @param resourceIds
	 */
	public void addresourceacct(int[] userIds, int[] resourceIds);
	
	/**
	 * 删除用户单独分配权限
	 * @param userIds
	 * @param resourceIds
	 */
	public void removeresourceacct(int[] userIds, int[] resourceIds);
	
	/**
	 * 查询用户所拥有权限
	 * @param userResource
	 * @return
	 */
	public PageList finduserresourceid(UserResource userResource,Integer pageNum,Integer pageSize);
	
	/**
	 * 查询用户所拥有回收权限
	 * @param userResource
	 * @return
	 */
	public PageList removeuserresourceid(UserResource userResource,Integer pageNum,Integer pageSize);
	
	/**
	 * 添加组分配成员权限
	 * @param groupIds
	 * @param resourceIds
	 */
	public void addresourcegroupacct(int[] groupIds, int[] resourceIds);
	
	/**
	 * 删除组分配成员权限
	 * @param groupIds
	 * @param resourceIds
	 */
	public void removeresourcegroupacct(int[] groupIds, int[] resourceIds);
	
	/**
	 * 查询组所拥有权限
	 * @param resourceGroup
	 * @return
	 */
	public PageList findgroupresourceid(ResourceGroup resourceGroup,Integer pageNum,Integer pageSize);
	
	/**
	 * 查询组所拥有回收权限
	 * @param resourceGroup
	 * @return
	 */
	public PageList removegroupresourceid(ResourceGroup resourceGroup,Integer pageNum,Integer pageSize);
}
