/*
 * Stores or executes queued items according to their type. SSO log entries are always saved.
 * System log entries are saved only when their class and method form a key in recordSet, which
 * loadConfig fills from events of type 1. Strings are executed as SQL, and maps and other objects
 * are ignored.
 */
package com.brasarix.iam.data.process;

import com.brasarix.core.queue.process.BaseProcess;
import com.brasarix.iam.model.sso.Log;
import com.brasarix.iam.model.sys.Event;
import com.brasarix.iam.service.JdbcService;
import com.brasarix.iam.service.SsoLogService;
import com.brasarix.iam.service.SysEventService;
import com.brasarix.iam.service.SysLogService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

/**
 * 系统日志
 */
public class SysLogProcess extends BaseProcess {
    /**
     * Holds the "class_method" keys of events to record; it stays empty until loadConfig runs, so
     * no system logs are saved before then.
     */
    private Set<String> recordSet = new HashSet<>();
    @Resource
    private SysEventService sysEventService;
    @Resource
    private SysLogService sysLogService;
    @Resource
    private SsoLogService ssoLogService;
    @Resource
    private JdbcService jdbcService;

    public void process(Object entity) {
        if (entity instanceof Log) {
            ssoLogService.save((Log) entity);
        }else if (entity instanceof com.brasarix.iam.model.sys.Log) {
            com.brasarix.iam.model.sys.Log sysLog = (com.brasarix.iam.model.sys.Log) entity;
            if (recordSet.contains(sysLog.getClazz() + "_" + sysLog.getMethod())) {
                sysLogService.save(sysLog);
            }
        }else if(entity instanceof String){
        	try{
        		// A string entity is run as SQL; errors go to the log.
        		jdbcService.executeSql(entity.toString());
        	}catch(Exception e){
        		log.error("execute sql error:" + entity, e);
        	}
        }else if(entity instanceof Map){
        	
        }
    }

    /**
     * Replaces the keys with those of the events whose type is 1.
     */
    public void loadConfig() {
        Event event = new Event();
        event.setEventType(1);
        List<Event> eventList = sysEventService.findList(event);
        recordSet.clear();
        for (Event ev : eventList) {
            recordSet.add(ev.getClazz() + "_" + ev.getMethod());
        }
    }

}
