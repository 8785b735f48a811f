/*
 * Stores Java-serialized values in Redis through a Jedis pool. Each call borrows a connection in a
 * try-with-resources block, so the connection returns to the pool even when the call throws. Keys
 * are written as UTF-8 bytes, and values are read back as whatever type the caller expects.
 */
package com.brasarix.iam.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * redis缓存：值以java序列化保存，取出时保持原类型
 */
@Component
public class RedisCache {

	private final JedisPool jedisPool;

	public RedisCache(@Value("${redis.host}") String host, @Value("${redis.port}") int port) {
		this.jedisPool = new JedisPool(host, port);
	}

	public <T> void setCacheObject(String key, T value) {
		try (Jedis jedis = jedisPool.getResource()) {
			jedis.set(key.getBytes(StandardCharsets.UTF_8), serialize(value));
		}
	}

	public <T> void setCacheObject(String key, T value, Integer timeout, TimeUnit timeUnit) {
		try (Jedis jedis = jedisPool.getResource()) {
			// The timeout is turned into milliseconds for psetex, e.g. 30 with SECONDS gives 30000
			// ms.
			jedis.psetex(key.getBytes(StandardCharsets.UTF_8), timeUnit.toMillis(timeout), serialize(value));
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getCacheObject(String key) {
		try (Jedis jedis = jedisPool.getResource()) {
			byte[] value = jedis.get(key.getBytes(StandardCharsets.UTF_8));
			// A missing key gives null rather than an exception.
			return value == null ? null : (T) deserialize(value);
		}
	}

	public boolean deleteObject(String key) {
		try (Jedis jedis = jedisPool.getResource()) {
			// Returns true only when Redis reports at least one key removed.
			return jedis.del(key) > 0;
		}
	}

	@PreDestroy
	public void close() {
		// Runs when the Spring context shuts down and releases the pool's connections.
		jedisPool.close();
	}

	private static byte[] serialize(Object value) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The value must be Serializable; otherwise writeObject throws an IOException, which
			// is rethrown below as IllegalArgumentException.
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(value);
			// Closing flushes the object stream's buffer before the bytes are taken, so the array
			// is complete.
			os.close();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalArgumentException("redis serialize error", e);
		}
	}

	private static Object deserialize(byte[] value) {
		try (ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(value))) {
			return is.readObject();
		} catch (IOException | ClassNotFoundException e) {
			// ClassNotFoundException arises when the stored class is not on this classpath.
			throw new IllegalStateException("redis deserialize error", e);
		}
	}
}
