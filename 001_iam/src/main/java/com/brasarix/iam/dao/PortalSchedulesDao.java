package com.brasarix.iam.dao;

import com.brasarix.iam.model.portal.Schedules;

/**
 * 日程管理Dao
 */
public interface PortalSchedulesDao extends BaseDao<Schedules, Long> {

}
