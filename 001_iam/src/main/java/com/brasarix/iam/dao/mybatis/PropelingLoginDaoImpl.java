/*
 * Persists PropelingLogin records; editStatus runs the mapped statement named update through
 * findName, with the whole entity as its parameter.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.PropelingLoginDao;
import com.brasarix.iam.model.im.PropelingLogin;

import org.springframework.stereotype.Repository;

@Repository
public class PropelingLoginDaoImpl extends BaseDaoImpl<PropelingLogin, Long> implements PropelingLoginDao {

    @Override
    public void editStatus(PropelingLogin entity) {
        super.getSqlSession().update(findName("update"), entity);
    }
}
