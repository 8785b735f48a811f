/*
 * Extends BaseService for PositionApp with a lookup of the app ids bound to a position id.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.PositionApp;

import java.util.List;

public interface PositionAppService extends BaseService<PositionApp, Long> {

    /**
     * 查询岗位所绑定的应用
     *
     * @param id
     * @return
     */
    List<Long> findAppIdsByPositionId(Long id);
}
