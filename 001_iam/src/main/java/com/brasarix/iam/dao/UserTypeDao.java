package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.UserType;

/**
 * <p>
 * ClassName: UserTypeDao <br/>
 * </p>
 * <p>
 *      按用户类型维护的员工信息表Dao
 * </p>
 */
public interface UserTypeDao extends BaseDao<UserType, Long> {
	
	
	/**
	 * 根据用户类型新增保存
	 */
	void save(UserType entity,boolean isCreateTable);

}
