package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.AppElement;

/**
 * 应用要素（属性）Dao
 */
public interface AppElementDao extends BaseDao<AppElement, Long> {

}
