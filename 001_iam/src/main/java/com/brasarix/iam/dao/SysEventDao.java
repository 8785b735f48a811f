package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Event;

/**
 * 系统事件Dao
 */
public interface SysEventDao extends BaseDao<Event, Long> {

}
