package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.im.Org;

import java.util.List;
import java.util.Map;

/**
 * Org operations. Bind methods pair an org id with a target id and a Long default flag.
 */
public interface OrgService extends BaseService<Org, Long> {

    /**
     * Returns a raw List of tree nodes for the given Org filter.
     */
    List findTreeNode(Org org);

    /**
     * 机构绑定应用
     *
     * @param appId
     * @param defaultFlag
     */
    void bindApp(Long orgId, Long appId, Long defaultFlag);

    /**
     * 机构解绑应用
     *
     * @param appId
     */
    void unBindApp(Long orgId, Long appId);

    /**
     * 根据机构ID查询所绑的应用id
     *
     * @param id
     * @return
     */
    List<Long> findAppIdsByOrgId(Long id);

    /**
     * 根据机构ID查询所绑的默认应用id
     */
    List<Long> findDefaultAppIdsByOrgId(Long orgId);

    /**
     * Same shape as bindApp: org id, target id, default flag.
     */
    void bindPosition(Long orgId, Long positionId, Long defaultFlag);

    /**
     * Mirror of bindPosition without the flag.
     */
    void unBindPosition(Long orgId, Long positionId);

    /**
     * 机构导入
     *
     * @param orgTypeId
     * @param data
     * @return
     */
    ResultCode importData(Long orgTypeId, List<Map<String, Object>> data);

    /**
     * 机构导出
     *
     * @param entity
     * @return
     */
    List export(Org entity);

    /**根据机构编码查询机构信息
     * @param orgSn
     * @return
     */
    List<Org> findListorgsn(String orgSn);

    /**机构更新or添加机构
     * @param org
     * @param parentSn
     */
    void saveOrUpdate(Org org,String parentSn);

    /**
     * 机构移动
     *
     * @param orgId
     * @param parentId
     * @return
     */
    ResultCode move(Long orgId, Long parentId);

    /**
     * 同步
     *
     * @param orgId
     * @param appId
     * @return
     */
    ResultCode syncAll(Long orgId, Long appId);

    /**
     * 停用机构和下级所有机构
     */
    void disabled(Long orgId);

    /**
     * 启用机构和下级所有机构
     */
    void enabled(Long orgId);

    /**
     * Filters by app sn and app name strings and pages with boxed Integers.
     */
    PageList findAppByFunc(Long userId, String appSn, String appName, Integer pageNum, Integer pageSize);
    
    /** 机构授权身份门户模板
     * @param orgId
     * @param portalTemplateId
     * @return
     */
    ResultCode authOrgPortalTemplate(Long orgId,Long portalTemplateId);
    
    /** 机构取消授权身份门户模板
     * @param orgId
     * @return
     */
    ResultCode cancelAuthOrgPortalTemplate(Long orgId);
}
