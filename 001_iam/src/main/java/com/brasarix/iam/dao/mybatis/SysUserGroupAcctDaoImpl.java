/*
 * Manages user-group and account link rows. It can delete every link of a group and list the ids
 * linked to an account.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysUserGroupAcctDao;
import com.brasarix.iam.model.sys.UserGroupAcct;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysUserGroupAcctDaoImpl extends BaseDaoImpl<UserGroupAcct, Long> implements SysUserGroupAcctDao {

    @Override
    public void removeByUserGroupId(Long userGroupId) {
        // All rows of the given user group are deleted in one statement.
        getSqlSession().delete(findName("removeByUserGroupId"), userGroupId);
    }

    @Override
    public List<Long> findByAcctIds(Long acctId) {
        return getSqlSession().selectList(findName("findByAcctIds"), acctId);
    }
}
