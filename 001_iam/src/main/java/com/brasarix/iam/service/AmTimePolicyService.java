/*
 * Extends BaseService for TimePolicy with sfyx, which acts on an array of ids.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.am.TimePolicy;

public interface AmTimePolicyService extends BaseService<TimePolicy, Long> {

    /**根据主键id值，查找是否有效
     * @param ids
     */
    void sfyx(Long[] ids);
}
