/*
 * Extends BaseService for LoginModule with a list lookup of login module configurations by
 * reamlId.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.LoginModule;

import java.util.List;

public interface AmLoginModuleService extends BaseService<LoginModule, Long> {
    /**
     * 根据reamlId获取认证配置
     * @param reamlId
     * @return
     */
    public List<LoginModule> findListByReamlId(Long reamlId);
}
