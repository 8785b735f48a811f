package com.brasarix.iam.cache;

import com.brasarix.core.util.ByteArrayJarClassLoader;
import com.brasarix.core.util.XMLUtil;
import com.brasarix.iam.model.sys.Compoment;
import com.brasarix.iam.service.SysCompomentService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("sysCompomentCache")
public class SysCompomentCache extends BaseCache {
	@Resource
	private SysCompomentService sysCompomentService;
	private Map<String, Compoment> cache = new ConcurrentHashMap<String, Compoment>();
	private Map<String, Object> modelCache = new ConcurrentHashMap<String, Object>();
	private volatile boolean isRefresh = false;

	@Override
	public void loadAll() {
		List<Compoment> coms = this.sysCompomentService.findAll();
		if (coms != null) {
			for (Compoment compoment : coms) {
				this.cache.put(compoment.getId().toString(), compoment);
			}
		}
		// Marks the model cache stale, once the new components are in, so the next getModel
		// clears it.
		this.isRefresh = true;
	}

	private void parseAndSetAttrConfig(String attrXml, Object obj) {
		try {
			// The fragment is wrapped in a root element so a bare run of tags parses. Each tag
			// names a declared field that gets the tag's string value. A failure is logged and
			// thrown, so no partly configured instance is returned or cached.
			Map<String, String> attrMap = XMLUtil.simpleXml2Map("<config>" + attrXml + "</config>");
			for (Map.Entry<String, String> entry : attrMap.entrySet()) {
				Field field = obj.getClass().getDeclaredField(entry.getKey());
				field.setAccessible(true);
				field.set(obj, entry.getValue());
			}
		} catch (Exception e) {
			this.log.error("parse sync attrxml error:" + e);
			throw new IllegalArgumentException("parse sync attrxml error", e);
		}
	}

	public Object getModel(Long id, String runClass, String config)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		// Past 10000 entries, or after a reload, the whole map is dropped rather than evicting
		// single entries.
		if ((this.modelCache.size() > 10000) || (this.isRefresh)) {
			this.modelCache.clear();
			this.isRefresh = false;
		}
		// The key joins id, class name and the raw config string, for example 3_a.B_<x>1</x>.
		// Configs that differ only in whitespace get separate instances.
		Object obj = this.modelCache.get(id + "_" + runClass + "_" + config);
		if (obj == null) {
			Compoment comp = get(id.toString());

			// Each miss builds a new class loader from the component's jar bytes. An id missing
			// from the cache throws NullPointerException here.
			ClassLoader classLoader = new ByteArrayJarClassLoader(comp.getContent(),
					Thread.currentThread().getContextClassLoader());

			Class clazz = classLoader.loadClass(runClass);
			obj = clazz.newInstance();
			parseAndSetAttrConfig(config, obj);
			this.modelCache.put(id + "_" + runClass + "_" + config, obj);
		}
		return obj;
	}

	public Compoment get(String key) {
		return this.cache.get(key);
	}
}
