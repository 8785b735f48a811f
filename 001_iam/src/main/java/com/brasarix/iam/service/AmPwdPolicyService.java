/*
 * Extends BaseService for PwdPolicy. Unlike the login-policy variant, saveAndEdit here takes a
 * Long id along with the String map.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.am.PwdPolicy;

import java.util.Map;

public interface AmPwdPolicyService extends BaseService<PwdPolicy, Long> {
    /**
     * 保存操作 如果已经存在记录就更新
     * @param obj
     * @return
     */
    ResultCode saveAndEdit(Long id,Map<String,String> obj);
}
