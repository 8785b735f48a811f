/*
 * Keeps every event as a "clazz_method" string, e.g. class "A" and method "b" give "A_b", rebuilt
 * by loadAll from the service's full list, and exist answers whether a key is in it.
 */
package com.brasarix.iam.cache;

import com.brasarix.iam.model.sys.Event;
import com.brasarix.iam.service.SysEventService;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 系统事件缓存：保存所有事件的"类名_方法名"
 */
@Component("sysEventCache")
public class SysEventCache extends BaseCache {

	private static volatile Set<String> eventSet = new HashSet<String>();

	@Resource
	private SysEventService sysEventService;

	@Override
	public void loadAll() {
		Set<String> events = new HashSet<String>();
		for (Event event : sysEventService.findList(new Event())) {
			events.add(event.getClazz() + "_" + event.getMethod());
		}
		// Filling a local set and then swapping the volatile reference means exist never reads a
		// half-built set.
		eventSet = events;
	}

	public static boolean exist(String key) {
		return eventSet.contains(key);
	}
}
