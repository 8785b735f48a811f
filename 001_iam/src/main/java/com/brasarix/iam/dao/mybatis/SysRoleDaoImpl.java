/*
 * Stores roles together with their function links. save inserts links after the role. edit first
 * deletes all of the role's links and then inserts the current ones.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysRoleDao;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.Role;
import com.brasarix.iam.model.sys.RoleFunc;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class SysRoleDaoImpl extends BaseDaoImpl<Role, Long> implements SysRoleDao
{

    @Override
    public void save(Role entity)
    {
        super.save(entity);
        saveRolefunc(entity);
    }

    @Override
    public void edit(Role entity)
    {
        super.edit(entity);
        // The delete runs whatever getFuncs returns, so a null list on edit removes every link,
        // and saveRolefunc then adds none.
        super.getSqlSession().delete(findName("removeByRoleId"), entity.getId());
        saveRolefunc(entity);
    }

    @Override
    public Set<Long> findSysfuncIds(Long id)
    {
        // Wrapping the result in a HashSet drops duplicate function ids.
        return new HashSet<Long>(super.getSqlSession().selectList(findName("findFuncsByRoleId"), id));
    }

    /**
     * One link row is inserted per function in list order. A function listed twice produces two
     * inserts.
     */
    private void saveRolefunc(Role entity)
    {
        if (entity.getFuncs() != null)
        {
            for (Func func : entity.getFuncs())
            {
                RoleFunc roleFunc = new RoleFunc();
                roleFunc.setRoleId(entity.getId());
                roleFunc.setFuncId(func.getId());
                super.getSqlSession().insert(findName("insertRoleFunc"), roleFunc);
            }
        }
    }
}
