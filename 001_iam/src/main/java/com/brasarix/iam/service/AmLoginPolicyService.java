/*
 * Extends BaseService for LoginPolicy with saveAndEdit, which takes a String map and returns a
 * ResultCode.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.am.LoginPolicy;

import java.util.Map;

public interface AmLoginPolicyService extends BaseService<LoginPolicy, Long> {
    /**
     * 保存操作 如果已经存在记录就更新
     * @param obj
     * @return
     */
    ResultCode saveAndEdit(Map<String,String> obj);
}
