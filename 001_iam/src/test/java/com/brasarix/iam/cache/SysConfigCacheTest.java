/*
 * Checks that SysConfigCache.loadAll copies Config rows whose names match its static fields into
 * those fields, parsing each value to the field's type (Long, Integer, int, boolean, String). It
 * also checks that a row with no matching field, T4_NO_SUCH_SETTING, is passed over without error.
 * The fields are global, so the test snapshots them before changing anything, then deletes its
 * rows and restores the fields in finally.
 */
package com.brasarix.iam.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.model.sys.Config;
import com.brasarix.iam.service.SysConfigService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
class SysConfigCacheTest {

	@Resource
	SysConfigCache sysConfigCache;
	@Resource
	SysConfigService sysConfigService;

	@Test
	void rowsNamedLikeItsFieldsSetThem() {
		Long reload = SysConfigCache.CACHE_RELOAD_TIME;
		Integer resetCount = SysConfigCache.SYS_SYNC_ERROR_RESET_COUNT;
		int port = SysConfigCache.SYS_MESSAGE_SYNC_PORT;
		String portal = SysConfigCache.DEFAULT_PORTAL_PATH;
		List<Long> ids = new ArrayList<Long>();
		try {
			// Forced to false first, so that the later assertTrue proves loadAll set it from the
			// row.
			SysConfigCache.SYS_REDIS_ENABLED = false;
			ids.add(save("CACHE_RELOAD_TIME", "600004"));
			ids.add(save("SYS_SYNC_ERROR_RESET_COUNT", "4"));
			ids.add(save("SYS_MESSAGE_SYNC_PORT", "45274"));
			ids.add(save("SYS_REDIS_ENABLED", "true"));
			ids.add(save("DEFAULT_PORTAL_PATH", "/t4"));
			ids.add(save("T4_NO_SUCH_SETTING", "x"));
			sysConfigCache.loadAll();
			assertEquals(Long.valueOf(600004L), SysConfigCache.CACHE_RELOAD_TIME);
			assertEquals(Integer.valueOf(4), SysConfigCache.SYS_SYNC_ERROR_RESET_COUNT);
			assertEquals(45274, SysConfigCache.SYS_MESSAGE_SYNC_PORT);
			assertTrue(SysConfigCache.SYS_REDIS_ENABLED);
			assertEquals("/t4", SysConfigCache.DEFAULT_PORTAL_PATH);
		} finally {
			// SYS_REDIS_ENABLED is set back to true rather than to a saved value, and
			// SSOAccountCacheTest also expects Redis to be on.
			sysConfigService.removeByIds(ids.toArray(new Long[0]));
			SysConfigCache.CACHE_RELOAD_TIME = reload;
			SysConfigCache.SYS_SYNC_ERROR_RESET_COUNT = resetCount;
			SysConfigCache.SYS_MESSAGE_SYNC_PORT = port;
			SysConfigCache.SYS_REDIS_ENABLED = true;
			SysConfigCache.DEFAULT_PORTAL_PATH = portal;
		}
	}

	private Long save(String name, String value) {
		Config config = new Config();
		config.setName(name);
		config.setValue(value);
		sysConfigService.save(config);
		return config.getId();
	}
}
