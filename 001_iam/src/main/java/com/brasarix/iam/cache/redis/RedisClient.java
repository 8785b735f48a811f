/*
 * Static helpers around one lazily built `JedisPool`. Every method does nothing, or returns null,
 * while `SYS_REDIS_ENABLED` is false. Values use two encodings: an object of class exactly
 * `SSOAccount` is stored as JSON text and read back with `get(key, clazz)`. Anything else is
 * stored as Java-serialized bytes and read back with `get(key)`. Every error is logged, and the
 * methods never throw it.
 */
package com.brasarix.iam.cache.redis;

import com.brasarix.iam.cache.SysConfigCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisClient {

	private static Log log = LogFactory.getLog(RedisClient.class);

	private static JedisPool jedisPool;

	/**
	 * The method is synchronized, so concurrent callers share one pool. The pool is rebuilt if it
	 * has been closed. The last constructor argument selects Redis database 1.
	 */
	private static synchronized JedisPool getJedisPool() {
		if (jedisPool == null||jedisPool.isClosed()) {

			JedisPoolConfig config = new JedisPoolConfig();
			config.setMaxTotal(SysConfigCache.SYS_REDIS_MAX_TOTAL);   //-最大连接数

			config.setMaxIdle(SysConfigCache.SYS_REDIS_IDEL);//-最大空闲连接

			config.setMaxWaitMillis(SysConfigCache.SYS_REDIS_MAX_WAIT);//最大等待时间
			config.setTestOnBorrow(false);
			jedisPool = new JedisPool(config, SysConfigCache.SYS_REDIS_IP, SysConfigCache.SYS_REDIS_PORT,
					SysConfigCache.SYS_REDIS_TIMEOUT, SysConfigCache.SYS_REDIS_PASSWORD, 1);

		}
		return jedisPool;
	}

	/**
	 * Stores the object's Java-serialized bytes under the UTF-8-less `getBytes` form of the key,
	 * using the platform default charset.
	 */
	private static void setObject(String key, Object obj) {
		if (!SysConfigCache.SYS_REDIS_ENABLED) {
			return;
		}
		ObjectOutputStream os = null;
		Jedis jedis = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			os = new ObjectOutputStream(bos);
			os.writeObject(obj);
			os.flush();
			jedis = getJedisPool().getResource();
			jedis.set(key.getBytes(), bos.toByteArray());
		} catch (Exception e) {
			log.error("set param error", e);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
			if (jedis != null) {
				try {
					jedis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static void set(String key, Object obj) {
		if (!SysConfigCache.SYS_REDIS_ENABLED) {
			return;
		}
		// The comparison is on the exact class, so a subclass of `SSOAccount` is Java-serialized
		// instead of written as JSON.
		if (obj.getClass() != SSOAccount.class) {
			setObject(key, obj);
			return;
		}
		Jedis jedis = null;
		try {

			JedisPool jedisPool = getJedisPool();
			jedis = jedisPool.getResource();
			jedis.set(key, JSONObject.fromObject(obj).toString());
		} catch (Exception e) {
			log.error("set param error", e);
		} finally {
			if (jedis != null) {
				try {
					jedis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 删除参数
	 */
	public static void del(String key) {
		if (!SysConfigCache.SYS_REDIS_ENABLED) {
			return;
		}
		Jedis jedis = null;
		try {
			JedisPool jedisPool = getJedisPool();
			jedis = jedisPool.getResource();
			jedis.del(key);
		} catch (Exception e) {
			log.error("del param error", e);
		} finally {
			if (jedis != null) {
				try {
					jedis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Only values written by `setObject` decode here. A JSON value fails when the stream header is
	 * read, and the method then logs the error and returns null.
	 */
	public static Object get(String key) {
		if (!SysConfigCache.SYS_REDIS_ENABLED) {
			return null;
		}
		ObjectInputStream is = null;
		Jedis jedis = getJedisPool().getResource();
		try {
			byte[] value = jedis.get(key.getBytes());
			if (value == null) {
				return null;
			}
			is = new ObjectInputStream(new ByteArrayInputStream(value));
			return is.readObject();
		} catch (Exception e) {
			log.error("get param error", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (jedis != null) {
				try {
					jedis.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * Parses the stored value as JSON and maps it onto `clazz` through json-lib.
	 */
	public static Object get(String key, Class clazz) {
		if (!SysConfigCache.SYS_REDIS_ENABLED) {
			return null;
		}
		ObjectInputStream is = null;
		Jedis jedis = getJedisPool().getResource();
		try {
			if (key.indexOf("*") != -1) {// 模糊查询，取第一个匹配的键
				Set<String> keys = jedis.keys(key);
				if (keys != null && keys.size() > 0) {
					JSONObject json = JSONObject.fromObject(jedis.get(keys.iterator().next()));
					return JSONObject.toBean(json, clazz);
				}
			}

			// Also reached when a pattern matches no key. The literal pattern string is then read
			// as a plain key.
			JSONObject json = JSONObject.fromObject(jedis.get(key));
			return JSONObject.toBean(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("get param error", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (jedis != null) {
				try {
					jedis.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
}
