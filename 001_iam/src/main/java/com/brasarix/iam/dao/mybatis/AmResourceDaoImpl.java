/*
 * Stores access-control data for application resources. save and edit write the resource row, then
 * write one time-range row and one IP-range row for each id in the resource's comma lists through
 * the two injected DAOs; edit clears the old relation rows first. Separate methods grant and
 * revoke user-resource and group-resource pairs over the cross product of two id arrays. Four
 * paged queries list linked or unlinked pairs by running a count statement before the row
 * statement.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.ArrayUtils;
import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.dao.AmAcTimeDao;
import com.brasarix.iam.dao.AmIpDao;
import com.brasarix.iam.dao.AmResourceDao;
import com.brasarix.iam.model.am.Ip;
import com.brasarix.iam.model.am.Resource;
import com.brasarix.iam.model.am.ResourceGroup;
import com.brasarix.iam.model.am.Time;
import com.brasarix.iam.model.im.UserResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 应用资源的访问控制资源
 */
@Repository
public class AmResourceDaoImpl extends BaseDaoImpl<Resource, Long> implements AmResourceDao {

    /**
     * Writes and clears the resource-to-time-range rows that save and edit keep in step with each
     * resource.
     */
    @Autowired
    private AmAcTimeDao actimedao;

    /**
     * Same role as actimedao, for resource-to-IP-range rows.
     */
    @Autowired
    private AmIpDao acipdao;

    /**
     * 重写save方法，同时保存时间与ip范围关系
     *
     * @param resource
     */
    @Override
    public void save(Resource resource) {
        // Any failure is logged and rethrown, so the caller's transaction rolls the whole save back.
        try {
            // One Time object and one Ip object serve every row written below; each pass
            // overwrites their fields before the save.
            Time time = new Time();
            Ip ip = new Ip();
            // The resource row goes first; each relation row then takes its resourceId from
            // resource.getId() as it stands after this call.
            super.save(resource);

            // timeId is a comma list, e.g. "3,7" gives two time rows for this resource.
            Long[] idtime = ids(resource.getTimeId());//时间范围id处理
            for (int i = 0; i < idtime.length; i++) {
                time.setResourceId(resource.getId());
                time.setTimeId(idtime[i]);
                // One save runs per parsed id, so a list such as "3,3" saves the same pair twice.
                actimedao.save(time);
            }

            // Same pattern for IP ranges: an ipId of "2,4" writes two Ip rows for this resource,
            // and a null or empty ipId writes none.
            Long[] idip = ids(resource.getIpId());//ip范围id处理
            for (int i = 0; i < idip.length; i++) {
                ip.setResourceId(resource.getId());
                ip.setIpId(idip[i]);
                acipdao.save(ip);
            }
        } catch (Exception e) {
            log.error("save error:", e);
            throw e;
        }
    }

    /** The ids of a comma list such as "3,7"; none for a null or empty list. */
    private static Long[] ids(String list) {
        // StringUtils.isEmpty guards the split, so a null list never reaches split.
        return StringUtils.isEmpty(list) ? new Long[0] : ArrayUtils.stringArrayToLongArray(list.split(","));
    }

    /**
     * Reads the time-range relation rows that save and edit write for a resource id.
     */
    @Override
    public List<Time> findAmTime(Long id) {
        return super.getSqlSession().selectList(super.findName("findTimeByResourceId"), id);
    }

    /**
     * Reads the IP-range relation rows for a resource id, as written by save and edit.
     */
    @Override
    public List<Ip> findAmIp(Long id) {
        return super.getSqlSession().selectList(super.findName("findIpByResourceId"), id);
    }

    /**
     * 重写edit方法
     *
     * @param resource
     */
    @Override
    public void edit(Resource resource) {
        // Errors are logged and rethrown, so a failure after the deletes rolls them back with the rest.
        try {
            // As in save, the two objects are reused for every relation row.
            Time time = new Time();
            Ip ip = new Ip();
            // The resource row is updated before its relation rows are cleared and rewritten.
            super.edit(resource);
            //先删除该资源原来的时间与ip范围关系，后再添加新的关系
            actimedao.removeById(resource.getId());
            // Both deletes run even when timeId or ipId is empty, so an empty list leaves the
            // resource with no rows of that kind rather than its old ones.
            acipdao.removeById(resource.getId());
            Long[] idtime = ids(resource.getTimeId());//时间范围id处理
            for (int i = 0; i < idtime.length; i++) {
                time.setResourceId(resource.getId());
                time.setTimeId(idtime[i]);
                actimedao.save(time);
            }

            Long[] idip = ids(resource.getIpId());//ip范围id处理
            for (int i = 0; i < idip.length; i++) {
                ip.setResourceId(resource.getId());
                ip.setIpId(idip[i]);
                acipdao.save(ip);
            }
        } catch (Exception e) {
            log.error("edit error:", e);
            throw e;
        }
    }

    /*
     * 应用资源的资源分配，用户-资源关系
     * */
    @Override
    public void addresourceacct(int[] userIds, int[] resourceIds) {
        // Every user is paired with every resource: userIds {1,2} and resourceIds {5,6} give four
        // pairs, each checked and written on its own; an empty array gives no work.
        for (int i = 0; i < userIds.length; i++) {
            for (int j = 0; j < resourceIds.length; j++) {
                Long userid = new Long(userIds[i]);
                Long resourceid = new Long(resourceIds[j]);
                UserResource userResource = new UserResource();
                userResource.setUserId(userid);
                userResource.setResourceId(resourceid);
                // A pair that already has a row is skipped, so repeating a grant adds no
                // duplicates.
                int count = (int) getSqlSession().selectOne("sysUserResource.findCountResource", userResource);
                if (count <= 0) {
                    super.getSqlSession().insert("sysUserResource.insert", userResource);
                }

            }
        }
    }

    /**
     * 应用资源-用户关系的资源移除，删除
     */
    @Override
    public void removeresourceacct(int[] userIds, int[] resourceIds) {
        // Runs the remove statement once per user-resource pair of the cross product, with no
        // count lookup first.
        for (int i = 0; i < userIds.length; i++) {
            for (int j = 0; j < resourceIds.length; j++) {
                Long userid = new Long(userIds[i]);
                Long resourceid = new Long(resourceIds[j]);
                UserResource userResource = new UserResource();
                userResource.setUserId(userid);
                userResource.setResourceId(resourceid);
                super.getSqlSession().insert("sysUserResource.remove", userResource);
            }
        }
    }

    /**
     * 找到应用资源与用户的关联信息
     *
     * @param entity
     * @param curPage
     * @param pageSize
     */
    @Override
    public PageList finduserresourceid(UserResource entity, Integer curPage, Integer pageSize) {
        // Count, then rows: the list statement is skipped when the count is zero, and the page
        // records total, size and current page in either case.
        PageModel model = new PageModel(entity, curPage, pageSize);
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne(super.findName("finduserresourceidCount"), model)
                .toString());
        PageList pageList = new PageList();

        pageList.setTotalcount(totalcount);
        pageList.setPageSize(pageSize);
        pageList.setCurrentPage(curPage);

        if (totalcount > 0) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            List list = getSqlSession().selectList(super.findName("finduserresourceid"), model);
            pageList.setDataList(list);
        }

        return pageList;
    }

    /**
     * 找到应用资源与用户的未关联信息
     *
     * @param entity
     * @param curPage
     * @param pageSize
     */
    @Override
    public PageList removeuserresourceid(UserResource entity, Integer curPage, Integer pageSize) {
        // Same count-then-rows paging as finduserresourceid, over the removeuserresourceid
        // statement pair.
        PageModel model = new PageModel(entity, curPage, pageSize);
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne(super.findName("removeuserresourceidCount"),
                model).toString());
        PageList pageList = new PageList();

        pageList.setTotalcount(totalcount);
        pageList.setPageSize(pageSize);
        pageList.setCurrentPage(curPage);

        if (totalcount > 0) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            List list = getSqlSession().selectList(super.findName("removeuserresourceid"), model);
            pageList.setDataList(list);
        }
        return pageList;
    }

    /*
     * 应用资源的资源分配，组-资源关系
     * */
    @Override
    public void addresourcegroupacct(int[] groupIds, int[] resourceIds) {
        // Group counterpart of addresourceacct: groupIds {3} and resourceIds {5,6} give the pairs
        // (3,5) and (3,6).
        for (int i = 0; i < groupIds.length; i++) {
            for (int j = 0; j < resourceIds.length; j++) {
                Long groupid = new Long(groupIds[i]);
                Long resourceid = new Long(resourceIds[j]);
                ResourceGroup group = new ResourceGroup();
                group.setGroupId(groupid);
                group.setResourceId(resourceid);
                // A pair with an existing row is not inserted again.
                int count = (int) getSqlSession().selectOne("sysResourceGroup.findCountResource", group);
                if (count <= 0) {
                    super.getSqlSession().insert("sysResourceGroup.insert", group);
                }
            }

        }
    }

    /**
     * 应用资源-组关系的资源移除，删除
     */
    @Override
    public void removeresourcegroupacct(int[] groupIds, int[] resourceIds) {
        for (int i = 0; i < groupIds.length; i++) {
            for (int j = 0; j < resourceIds.length; j++) {
                Long groupid = new Long(groupIds[i]);
                Long resourceid = new Long(resourceIds[j]);
                ResourceGroup group = new ResourceGroup();
                group.setGroupId(groupid);
                group.setResourceId(resourceid);
                // One remove statement per group-resource pair, with no lookup before it.
                super.getSqlSession().insert("sysResourceGroup.remove", group);
            }
        }
    }


    /**
     * 找到应用资源与组的关联信息
     *
     * @param entity
     * @param curPage
     * @param pageSize
     */
    @Override
    public PageList findgroupresourceid(ResourceGroup entity, Integer curPage, Integer pageSize) {
        // Same count-then-rows paging, over the findgroupresourceid pair of statements.
        PageModel model = new PageModel(entity, curPage, pageSize);
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne(super.findName("findgroupresourceidCount"),
                model).toString());
        PageList pageList = new PageList();

        pageList.setTotalcount(totalcount);
        pageList.setPageSize(pageSize);
        pageList.setCurrentPage(curPage);

        if (totalcount > 0) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            List list = getSqlSession().selectList(super.findName("findgroupresourceid"), model);
            pageList.setDataList(list);
        }

        return pageList;
    }

    /**
     * 找到应用资源与组的未关联信息
     *
     * @param entity
     * @param curPage
     * @param pageSize
     */
    @Override
    public PageList removegroupresourceid(ResourceGroup entity, Integer curPage, Integer pageSize) {
        // Same paging again, over the removegroupresourceid statements.
        PageModel model = new PageModel(entity, curPage, pageSize);
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne(super.findName("removegroupresourceidCount"),
                model).toString());
        PageList pageList = new PageList();

        pageList.setTotalcount(totalcount);
        pageList.setPageSize(pageSize);
        pageList.setCurrentPage(curPage);

        if (totalcount > 0) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            List list = getSqlSession().selectList(super.findName("removegroupresourceid"), model);
            pageList.setDataList(list);
        }
        return pageList;
    }
}
