/*
 * Looks up user groups by sn and updates a group's status through the updateStatus statement.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysUserGroupDao;
import com.brasarix.iam.model.sys.UserGroup;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysUserGroupDaoImpl extends BaseDaoImpl<UserGroup, Long> implements SysUserGroupDao {

    @Override
    public List<UserGroup> findBySn(String sn) {
        return super.getSqlSession().selectList(findName("findBySn"), sn);
    }

    @Override
    public void updatesfyx(UserGroup userGroup) {
        // The whole UserGroup object is passed as the update parameter.
        super.getSqlSession().update(findName("updateStatus"), userGroup);
    }
}
