package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.model.am.AuthReaml;

/**
 * 认证域表
 */
public interface AmAuthReamlService extends BaseService<AuthReaml, Long> {
    /*
     查询认证域数据并分页
     */
    PageList<AuthReaml> findreamlByAppId(AuthReaml authReaml, Integer pageNum, Integer pageSize);
    /*
       解绑
    */
    void unBindApp(Long appId, Long reamlId);

    /*
       绑定
    */
    void bindApp(Long appId, Long reamlId);
    /*
       修改状态
    */
    ResultCode changeStatus(AuthReaml authReaml);
}
