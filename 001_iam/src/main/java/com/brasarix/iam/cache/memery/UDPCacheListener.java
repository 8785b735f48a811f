/*
 * Listens on a UDP multicast group for Java-serialized cache-change messages and refreshes the
 * matching local caches. `run` loops forever, reading one object per datagram and passing it to
 * `receive`. `receive` first checks a fixed chain of message types and then calls any
 * `CacheProcess` added with `register`. `processMap` is shared by both paths. `receive` reads it
 * to dispatch, and `accepts` reads it while deserializing. So a type must be registered before its
 * messages arrive, or packets of that type are rejected unless the class is otherwise allowed.
 */
package com.brasarix.iam.cache.memery;

import com.brasarix.iam.cache.AuthReamCache;
import com.brasarix.iam.cache.CacheListener;
import com.brasarix.iam.cache.CompanyCache;
import com.brasarix.iam.cache.ImageCache;
import com.brasarix.iam.cache.LoginPolicyCache;
import com.brasarix.iam.cache.PasswordPolicyCache;
import com.brasarix.iam.cache.SsoConfigCache;
import com.brasarix.iam.cache.SysCompomentCache;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cache.redis.SSOAccount;
import com.brasarix.iam.cache.redis.SSOAccountCache;
import com.brasarix.iam.model.am.AuthReaml;
import com.brasarix.iam.model.am.LoginPolicy;
import com.brasarix.iam.model.am.PwdPolicy;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.model.sso.Oauth;
import com.brasarix.iam.model.sso.Saml;
import com.brasarix.iam.model.sys.Company;
import com.brasarix.iam.model.sys.Compoment;
import com.brasarix.iam.model.sys.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UDPCacheListener extends CacheListener {

	private Log log = LogFactory.getLog(this.getClass());

	@Resource
	private LoginPolicyCache loginPolicyCache;
	@Resource
	private PasswordPolicyCache passwordPolicyCache;
	@Resource
	private SysConfigCache sysConfigCache;
	@Resource
	private SsoConfigCache ssoConfigCache;

	@Resource
	private ImageCache imageCache;
	@Resource
	private AuthReamCache authReamCache;
	@Resource
	private SysCompomentCache sysCompomentCache;
	@Resource
	private CompanyCache companyCache;
	/**
	 * Keyed by the exact message class. A class registered here also passes the `accepts` filter,
	 * even when it sits outside the allowed packages.
	 */
	private Map<Class, CacheProcess> processMap = new HashMap<Class, CacheProcess>();

	/**
	 * A second `register` for the same type replaces the earlier process.
	 */
	public void register(Class type, CacheProcess process) {
		processMap.put(type, process);
	}

	/**
	 * In the chain below, only the first matching `instanceof` branch runs. Most branches reload a
	 * whole cache and ignore the message content. `App` contributes only its id, and `Config` and
	 * `Image` are passed through as they are. A registered process runs afterwards as well, so one
	 * message can trigger both.
	 */
	public void receive(Object message) {
		log.info("recive message " + message);
		 System.out.println("recive messge"+message);
		if (message instanceof Config) {
			sysConfigCache.load((Config) message);
		} else if (message instanceof LoginPolicy) {
			loginPolicyCache.loadAll();
		} else if (message instanceof PwdPolicy) {
			passwordPolicyCache.loadAll();
		} else if (message instanceof Saml) {
			ssoConfigCache.loadAll();
		} else if (message instanceof Oauth) {
			ssoConfigCache.loadAll();
		} else if (message instanceof App) {
			App app = (App) message;
			imageCache.loadImage(app.getId());
		} else if (message instanceof Compoment) {
			sysCompomentCache.loadAll();
		} else if (message instanceof AuthReaml) {
			authReamCache.loadAll();
		} else if (message instanceof Company) {
			companyCache.loadAll();
		} else if (message instanceof Image) {
			imageCache.loadImage((Image) message);
		}
		else if (message instanceof SSOAccount) {
			log.info("accept message::::"+message);
			// A cleared account is removed from the local indexes and from Redis. Any other
			// account is written to both.
			if(((SSOAccount) message).getClear()){
				SSOAccountCache.del((SSOAccount) message);
			}else{
				SSOAccountCache.set((SSOAccount) message);
			}
		}
		// The lookup uses the runtime class exactly, so a subclass of a registered type finds no
		// process.
		CacheProcess process = processMap.get(message.getClass());
		if (process != null) {
			// `Throwable` is caught here, so a failing process cannot escape into the receive loop
			// in `run`.
			try {
				process.load(message);
			} catch (Throwable t) {
				System.out.println(t);
			}
		}
	}

	/**
	 * The classes a cluster message may carry: the project's own classes, the types registered for
	 * a process, java.lang / java.util / java.math / java.sql value types, and arrays of those.
	 */
	private boolean accepts(Class<?> type) {
		// Array types are unwrapped first, so `String[][]` is judged as `String`.
		while (type.isArray()) {
			type = type.getComponentType();
		}
		String name = type.getName();
		// For example, `java.util.HashMap` gives `java.util` and is accepted.
		// `java.util.concurrent.ConcurrentHashMap` gives `java.util.concurrent` and fails the
		// exact comparisons. A name with no dot, such as `int`, gives an empty string.
		String pkg = name.substring(0, Math.max(name.lastIndexOf('.'), 0));
		return type.isPrimitive() || processMap.containsKey(type) || name.startsWith("com.brasarix.")
				|| pkg.equals("java.lang") || pkg.equals("java.util") || pkg.equals("java.math") || pkg.equals("java.sql");
	}

	@Override
	public void run() {
		try {

			// The group address and port come from the same `SysConfigCache` fields that
			// `UDPCacheSender` uses.
			InetAddress group = InetAddress.getByName(SysConfigCache.SYS_MESSAGE_SYNC_IP);
			MulticastSocket socket = new MulticastSocket(SysConfigCache.SYS_MESSAGE_SYNC_PORT);
			// This 204800-byte buffer is reused for every datagram, and a longer datagram is
			// truncated to fit it.
			byte[] buffer = new byte[1024 * 200];
			socket.joinGroup(group);
			log.debug("UDPCacheListener started");
			ObjectInputStream input = null;
			while (true) {
				try {
					// A new packet is built for each receive so that its length starts at the full
					// buffer size.
					DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
					socket.receive(datagramPacket);
					if (buffer.length > 0) {
						log.debug("accept message " + datagramPacket);

						// The stream is bounded by `getLength`, so bytes left in the buffer from
						// an earlier, larger packet are not read.
						input = new ObjectInputStream(new ByteArrayInputStream(datagramPacket.getData(), 0,
								datagramPacket.getLength())) {
							@Override
							protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
								Class<?> type = super.resolveClass(desc);
								if (!accepts(type)) {
									throw new InvalidClassException(desc.getName(), "not a cache message class");
								}
								return type;
							}
						};
						receive(input.readObject());
					}
				} catch (Exception e) {
					log.error("data process fail", e);
				} finally {
					if (input != null) {
						input.close();
					}
				}
			}
		} catch (Exception e) {
			log.error(e);
		}
	}

}
