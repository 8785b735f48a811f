/*
 * Manages user-group and organisation link rows. It can bulk-delete by org and list ids for an
 * org. It also offers a paged query that counts first and fetches a page only when the count is
 * positive.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.SysUserGroupOrgDao;
import com.brasarix.iam.model.sys.UserGroupOrg;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysUserGroupOrgDaoImpl extends BaseDaoImpl<UserGroupOrg, Long> implements SysUserGroupOrgDao {

    @Override
    public void removeByOrgId(Long orgId) {
        // One statement removes every link row of the organisation.
        getSqlSession().delete(findName("removeByOrgId"), orgId);
    }

    @Override
    public List<Long> findByOrgIds(Long orgId) {
        return getSqlSession().selectList(findName("findByOrgIds"), orgId);
    }

    /**
     * A PageModel built from the filter entity, page and limit feeds both the count query and the
     * page query.
     */
    @Override
    public PageList<UserGroupOrg> findByOrgPage(UserGroupOrg entity, Integer page, Integer limit) {
        try {
            PageModel model = new PageModel(entity, page, limit);
            Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findByOrgCount"), model).toString());
            PageList<UserGroupOrg> pageList = new PageList<UserGroupOrg>();
            pageList.setTotalcount(totalcount);
            pageList.setPageSize(limit);
            pageList.setCurrentPage(page);
            // No page query runs when the count is zero, and the data list stays unset.
            if (totalcount > 0) {
                List<UserGroupOrg> list = getSqlSession().selectList(findName("findByOrgPage"), model);
                pageList.setDataList(list);
            }
            return pageList;
        } catch (RuntimeException e) {
            log.error("save data error", e);
            throw e;
        }
    }
}
