/*
 * Extends BaseService for PropelingLogin with editStatus, which updates an entity and returns
 * nothing.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.PropelingLogin;

public interface PropelingLoginService extends BaseService<PropelingLogin, Long> {

    /**修改状态
     * @param entity
     */
    public void editStatus(PropelingLogin entity);
}
