/*
 * Runs caller-built SQL text through fixed, unqualified MyBatis statement ids (executeSql,
 * executeFindSql, executeFindCount, executeFindPage). The session factory is injected through a
 * setter that hands it to SqlSessionDaoSupport, and getSqlSession depends on that. findPage wraps
 * the SQL and the caller's sort in a PageModel. It counts first and fetches rows only when the
 * count is positive.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.JdbcDao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JdbcDaoImpl extends SqlSessionDaoSupport implements JdbcDao {

    /**
     * Delegating to the superclass setter lets getSqlSession build sessions from the bean named
     * sqlSessionFactory.
     */
    @Autowired(required = true)
    @Resource(name = "sqlSessionFactory")
    public void setSuperSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
        super.setSqlSessionFactory(sqlSessionFactory);
    }

    @Override
    public void executeSql(String sql) {
        // selectList is used even though nothing is returned to the caller; the result is
        // discarded.
        getSqlSession().selectList("executeSql", sql);
    }

    @Override
    public List findList(String sql) {
        List list = getSqlSession().selectList("executeFindSql", sql);
        // Callers always get a list, never null.
        if (list == null) list = new ArrayList();
        return list;
    }

    @Override
    public PageList findPage(final String sql, final BaseModel model, Integer curPage, Integer pageSize) {
        // The anonymous model exposes the SQL as value. It reads the sort from model once, at
        // construction, so the mapper can take both from the PageModel.
        PageModel pageModel = new PageModel(new BaseModel() {
            private String value = sql;
            private String sort = model.getSort();

            public void setValue(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            @Override
            public String getSort() {
                return sort;
            }
        }, curPage, pageSize);
        // Parsing via toString accepts whatever numeric type the count statement returns.
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne("executeFindCount", pageModel).toString());
        PageList pageList = new PageList();
        pageList.setCurrentPage(curPage);
        pageList.setTotalcount(totalcount);
        pageList.setPageSize(pageSize);
        // With a count of 0 the page query is skipped, so the PageList carries only currentPage,
        // pageSize and a total of 0.
        if (totalcount > 0) {
            List list = getSqlSession().selectList("executeFindPage", pageModel);
            pageList.setDataList(list);
        }
        return pageList;
    }


}
