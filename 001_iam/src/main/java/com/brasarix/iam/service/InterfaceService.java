package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Interface;

/**
 * Enable and disable are separate methods over Long id arrays.
 */
public interface InterfaceService extends BaseService<Interface, Long> {
    /** 启用
     * @param ids
     */
    public void sfyx(Long[] ids);
    /** 停用
     * @param ids
     */
    public void sfyxStop(Long[] ids);
}
