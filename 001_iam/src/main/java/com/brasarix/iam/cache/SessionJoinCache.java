/*
 * Links a new session id to an older one for five minutes. update stores "oldId_timestamp" under
 * the new id, and getSession returns the old id part. The reload thread's loadAll drops entries
 * whose timestamp is more than five minutes old.
 */
package com.brasarix.iam.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Component;

@Component("sessionJoinCache")
public class SessionJoinCache extends BaseCache {
	private static Log log = LogFactory.getLog(SessionJoinCache.class);
	
	
	
	/**
	 * Written by requests while the reload thread iterates over it, hence a ConcurrentHashMap.
	 */
	private static Map<String,String> map = new ConcurrentHashMap<String,String>();
	
	/**
	 * 清理时间5分钟
	 */
	private long cleanTime = 5*60*1000;

	@Override
	public void loadAll() {
		Iterator<String> iterator = map.keySet().iterator();
		while(iterator.hasNext()) {
			String key = iterator.next();
			log.info("重载跨浏览器会话");
			String value = map.get(key);
			// Example: "abc_1000" gives time 1000, and the entry is removed once the current time
			// passes 301000.
			long time = Long.valueOf(value.split("_")[1]);
			if(System.currentTimeMillis() - time > cleanTime) {
				log.info("sessionJoinCache remove key:"+key);
				iterator.remove();
			}
		}
	}
	
	public static String getSession(String sessionId) {
		//oldSessionId_timestamp
		String value = map.get(sessionId);
		if(value != null) {
			String keys[] = value.split("_");
			// Example: stored "abc_1000" returns "abc"; an unknown id returns null.
			return keys[0];
		}
		return null;
	}
	
	public static void update(String oldSessionId,String newSessionId) {
		// A second update for the same new id replaces the old link and restarts its five minutes.
		map.put(newSessionId, (oldSessionId + "_"+ System.currentTimeMillis()));
	}
	
}
