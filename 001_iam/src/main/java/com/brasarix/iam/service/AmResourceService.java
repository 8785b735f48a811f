/*
 * Extends BaseService for Resource with Time and Ip lookups per resource id and two parallel sets
 * of link operations. One set pairs resources with users through UserResource, and the other pairs
 * them with groups through ResourceGroup. Each set has an add and a remove method that take their
 * ids as Strings, plus two paged queries with a boxed page number and page size.
 */
package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.am.Ip;
import com.brasarix.iam.model.am.Resource;
import com.brasarix.iam.model.am.ResourceGroup;
import com.brasarix.iam.model.am.Time;
import com.brasarix.iam.model.im.UserResource;

import java.util.List;

/**
 * 资源表
 */
public interface AmResourceService extends BaseService<Resource, Long> {
    /**
     * Returns the Time entries attached to one resource id, alongside findAmIp for its Ip entries.
     */
    List<Time> findAmTime(Long resourceId);

    /*
    根据资源id查询IP
     */
    List<Ip> findAmIp(Long resourceId);

    /*
    父类table  添加资源id
     */
    public void addresourceacct(String userIds, String resourceIds);

    /*
    父类table  批量移除资源id
     */
    void removeresourceacct(String userIds, String resourceIds);

    /*
    根据资源id的关联表，查找关联人员
     */
    PageList finduserresourceid(UserResource search, Integer pageNum, Integer pageSize);

    /*
        根据资源条件查询资源id
     */
    PageList removeuserresourceid(UserResource search, Integer pageNum, Integer pageSize);

    /*
     父类table  添加资源id
     */
    public void addresourcegroupacct(String groupIds, String resourceIds);

    /*
   父类table  批量移除资源id
    */
    void removeresourcegroupacct(String groupIds, String resourceIds);

    /*
    根据资源id的关联表，查找关联人员
     */
    PageList findgroupresourceid(ResourceGroup search, Integer pageNum, Integer pageSize);

    /*
        根据资源条件查询资源id
     */
    PageList removegroupresourceid(ResourceGroup search, Integer pageNum, Integer pageSize);
}
