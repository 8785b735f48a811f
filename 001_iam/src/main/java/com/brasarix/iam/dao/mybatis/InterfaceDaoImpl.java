/*
 * Spring repository for Interface entities that adds one status update to the inherited
 * BaseDaoImpl operations.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.InterfaceDao;
import com.brasarix.iam.model.sys.Interface;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/*
 * 中间表持久化层实现
 */
@Repository
public class InterfaceDaoImpl extends BaseDaoImpl<Interface, Long> implements InterfaceDao {

    @Override
    @Lazy
    public void updatesfyx(Interface entity) {
        // Runs the statement that findName derives from "updateStatus", passing the whole entity
        // as its parameter.
        super.getSqlSession().update(findName("updateStatus"), entity);
    }


}
