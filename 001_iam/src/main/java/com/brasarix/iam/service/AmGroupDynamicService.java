/*
 * Extends BaseService for GroupDynamic with a paged user lookup by UserGroup and removals by group
 * id.
 */
package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.am.GroupDynamic;
import com.brasarix.iam.model.am.UserGroup;

public interface AmGroupDynamicService extends BaseService<GroupDynamic, Long> {
    /*
       根据用户组id的关联表，查找关联人员
    */
    PageList findusergroupid(UserGroup userGroup, Integer pageNum, Integer pageSize);

    /*
        批量删除用户组id
     */
    void removeUserGroud(String groupIds);

    /**
     * Takes a primitive long, so a null group id cannot be passed, unlike removeUserGroud, which
     * takes its group ids as one String.
     */
    void removeGroupId(long groupId);
}
