package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Event;

/**
 * 
 * @Description:事件接口
 */
public interface SysEventService extends BaseService<Event, Long> {

}
