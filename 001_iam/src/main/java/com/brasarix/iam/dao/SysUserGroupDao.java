package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.UserGroup;

import java.util.List;

/**
 * <p>
 * ClassName: SysUserGroupDao <br/>
 * </p>
 * <p>
 *      用户分组信息表Dao
 * </p>
 */
public interface SysUserGroupDao extends BaseDao<UserGroup, Long> {
	
	/**
	 * 根据编码 查询
	 * @param sn
	 * @return
	 */
	List<UserGroup> findBySn(String sn);
	
	/**
	 * 用户分组是否锁定与激活
	 * @param entity 用户分组
	 */
	void updatesfyx(UserGroup entity);
}
