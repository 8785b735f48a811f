/*
 * Extends BaseService for OrgPosition with org-id lookups that return either all bound position
 * ids or only the default ones.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.OrgPosition;

import java.util.List;

public interface OrgPositionService extends BaseService<OrgPosition, Long> {
    /**
     * 根据机构ID查询所绑的全部岗位id
     *
     * @param id
     * @return
     */
    List<Long> findPositionIdsByOrgId(Long id);

    /**
     * 根据机构id查询所绑的默认岗位id
     */
    List<Long> findDefaultPositionIdsByOrgId(Long orgId);

}
