/*
 * Dynamic-group data access over the inherited MyBatis session. Member deletion takes a group id;
 * the user-group listing is paged by a count query followed by a row query; the last method clears
 * members through a statement of another mapper namespace.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.AmGroupDynamicDao;
import com.brasarix.iam.model.am.GroupDynamic;
import com.brasarix.iam.model.am.UserGroup;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @Des:动态分组数据库操作
 */
@Repository
public class AmGroupDynamicDaoImpl extends BaseDaoImpl<GroupDynamic, Long> implements AmGroupDynamicDao {

    /**
     * 删除动态分组成员
     *
     * @param groupId
     */
    @Override
    public void removeGroupId(long groupId) {
        super.getSqlSession().delete(super.findName("removeGroupId"), groupId);
    }

    /**
     * 查询用户-动态组关系列表
     */
    @Override
    public PageList findusergroupid(UserGroup entity, Integer page, Integer limit) {
        PageModel model = new PageModel(entity, page, limit);
        // Counts first, reading the result through toString so a Long or an Integer parses alike;
        // with a zero count the page keeps no row list.
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne(super.findName("findusergroupidCount"), model)
                .toString());
        PageList pageList = new PageList();

        pageList.setTotalcount(totalcount);
        pageList.setPageSize(limit);
        pageList.setCurrentPage(page);

        if (totalcount > 0) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            List list = getSqlSession().selectList(super.findName("findusergroupid"), model);
            pageList.setDataList(list);
        }

        return pageList;
    }

    /**
     * 从用户-组关系表中将动态组成员删除
     */
    @Override
    public void removeUserGroud(String groupIds) {
        // The statement id is written out in full rather than through findName, so it resolves in
        // the amUserGroup namespace.
        super.getSqlSession().insert("amUserGroup.removeGroupId", groupIds);
    }
}
