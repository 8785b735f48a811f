/*
 * Extends BaseService for Group with membership changes and paged UserGroup queries. addgroupacct
 * and removegroupacct take user and group ids as Strings rather than lists. The three paged
 * queries share a UserGroup search plus a boxed page number and page size.
 */
package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.am.Group;
import com.brasarix.iam.model.am.UserGroup;

public interface AmGroupService extends BaseService<Group, Long> {
    /*
    父类table  添加用户组id
     */
    public void addgroupacct(String userIds, String groupIds);

    /*
    父类table  批量移除用户组id
     */
    void removegroupacct(String userIds, String groupIds);

    /*
    根据用户组id的关联表，查找关联人员
     */
    PageList findusergroupid(UserGroup search, Integer pageNum, Integer pageSize);

    /*
        根据用户组条件查询用户组id
     */
    PageList removeusergroupid(UserGroup search, Integer pageNum, Integer pageSize);

    /*
        根据用户组id查询用户组
     */
    PageList findByGroupId(UserGroup userGroup, Integer pageNum, Integer pageSize);
}
