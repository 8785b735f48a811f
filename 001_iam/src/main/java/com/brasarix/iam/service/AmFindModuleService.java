/*
 * Extends BaseService for FindModule with a list lookup of modules by reamlId.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.FindModule;

import java.util.List;

public interface AmFindModuleService extends BaseService<FindModule, Long> {
    /**
     * 根据认证域配置主键 查找模块
     * @param reamlId
     * @return
     */
    public List<FindModule> findListByReamlId(Long reamlId);
}
