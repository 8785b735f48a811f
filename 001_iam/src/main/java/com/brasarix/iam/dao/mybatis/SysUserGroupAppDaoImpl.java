/*
 * Manages user-group and app link rows. It can bulk-delete by app and offers two paged queries.
 * Each paged query counts first, fetches a page only when the count is positive, and logs then
 * rethrows any runtime failure.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.SysUserGroupAppDao;
import com.brasarix.iam.model.sys.UserGroupApp;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysUserGroupAppDaoImpl extends BaseDaoImpl<UserGroupApp, Long> implements SysUserGroupAppDao {

    @Override
    public void removeByAppId(Long appId) {
        // One statement deletes every link row for the app.
        getSqlSession().delete(findName("removeByAppId"), appId);
    }

    /**
     * The entity, page and limit are wrapped in a PageModel, which serves as the parameter for
     * both the count query and the page query.
     */
    @Override
    public PageList<UserGroupApp> findByAppPage(UserGroupApp entity, Integer page, Integer limit) {
        try {
            PageModel model = new PageModel(entity, page, limit);
            // The count result is parsed through its string form into an Integer.
            Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findByAppCount"), model).toString());
            PageList<UserGroupApp> pageList = new PageList<UserGroupApp>();
            pageList.setTotalcount(totalcount);
            pageList.setPageSize(limit);
            pageList.setCurrentPage(page);
            // On a zero count the data list is never set; the page holds only the count, size and
            // page number.
            if (totalcount > 0) {
                List<UserGroupApp> list = getSqlSession().selectList(findName("findByAppPage"), model);
                pageList.setDataList(list);
            }
            return pageList;
        } catch (RuntimeException e) {
            log.error("save data error", e);
            throw e;
        }
    }

    @Override
    public PageList<UserGroupApp> findByAppTypePage(UserGroupApp entity, Integer page, Integer limit) {
        try {
            PageModel model = new PageModel(entity, page, limit);
            Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findByAppTypeCount"), model).toString());
            PageList<UserGroupApp> pageList = new PageList<UserGroupApp>();
            pageList.setTotalcount(totalcount);
            pageList.setPageSize(limit);
            pageList.setCurrentPage(page);
            if (totalcount > 0) {
                List<UserGroupApp> list = getSqlSession().selectList(findName("findByAppTypePage"), model);
                pageList.setDataList(list);
            }
            return pageList;
        } catch (RuntimeException e) {
            log.error("save data error", e);
            throw e;
        }
    }
}
