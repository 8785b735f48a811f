/*
 * Static fields act as process-wide settings with built-in defaults. loadAll passes each config
 * the service returns for an empty Config filter to load. load looks up a static field declared on
 * this class with the same name and hands that field and the text value to the inherited setField.
 * Rows with no name or value, or with a name matching no field, are ignored, so an unmatched
 * setting keeps its default.
 */
package com.brasarix.iam.cache;

import com.brasarix.iam.model.sys.Config;
import com.brasarix.iam.service.SysConfigService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 系统配置缓存：SYS_CONFIG中名称与本类静态属性同名的配置项写入该属性，其余忽略
 */
@Component("sysConfigCache")
public class SysConfigCache extends BaseCache {

	/** 缓存重新加载时间（毫秒） */
	public static Long CACHE_RELOAD_TIME = 600000L;
	/** 数据清理重新加载时间（毫秒） */
	public static Long DATA_RELOAD_TIME = 60000L;

	/**
	 * Fields without an initializer stay null until a config row supplies them.
	 */
	public static Long DEFAULT_AUTH_COMPOMENTID;
	public static Long DEFAULT_FIND_COMPOMENTID;
	public static String DEFAULT_PORTAL_PATH = "/portal";
	public static String PORTAL_MAPPING_APP_SN = "APP001";
	/** 开通租户时管理员admin的初始密码 */
	public static String DEFAULT_ADMIN_PASSWORD = "Password@123";
	/** 应用图片缓存目录，为空时使用上传临时目录 */
	public static String SYS_APP_IMAGE_CACHE_URL;

	/** 集群缓存消息组播地址与端口 */
	public static String SYS_MESSAGE_SYNC_IP = "239.255.27.1";
	public static int SYS_MESSAGE_SYNC_PORT = 45270;

	public static boolean SYS_REDIS_ENABLED = true;
	public static String SYS_REDIS_IP = "127.0.0.1";
	public static int SYS_REDIS_PORT = 6379;
	public static String SYS_REDIS_PASSWORD;
	public static int SYS_REDIS_TIMEOUT = 2000;
	public static int SYS_REDIS_MAX_TOTAL = 50;
	public static int SYS_REDIS_IDEL = 10;
	public static Long SYS_REDIS_MAX_WAIT = 3000L;

	/** 同步失败重试次数与间隔（毫秒） */
	public static Integer SYS_SYNC_ERROR_RESET_COUNT = 3;
	public static Long SYS_SYNC_ERROR_RESET_WAIT_TIME = 60000L;

	@Resource
	private SysConfigService sysConfigService;

	@Override
	public void loadAll() {
		for (Config config : sysConfigService.findList(new Config())) {
			load(config);
		}
	}

	/**
	 * 设置一个配置项
	 */
	public void load(Config config) {
		// A null value is skipped, so a config row can never clear a field back to null.
		if (config == null || config.getName() == null || config.getValue() == null) {
			return;
		}
		try {
			// getDeclaredField finds only fields declared on this class, not those of BaseCache,
			// and the name must match exactly, including case.
			Field field = SysConfigCache.class.getDeclaredField(config.getName());
			// An instance field with a matching name, such as sysConfigService, fails this check
			// and is skipped.
			if (Modifier.isStatic(field.getModifiers())) {
				setField(field, config.getValue());
			}
		} catch (NoSuchFieldException e) {
			// 非本类配置项
		}
	}
}
