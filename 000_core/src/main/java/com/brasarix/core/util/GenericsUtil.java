package com.brasarix.core.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GenericsUtil {

	/**
	 * The entity's getId() as a Long; a String id of digits only (getSeqId() gives such ids) counts
	 * as a number; null when the entity has no getId or its id is not a number.
	 */
	public static Long getId(Object entity) {
		if (entity == null) {
			return null;
		}
		Object id;
		try {
			// getMethod finds only public methods, inherited ones included.
			Method getter = entity.getClass().getMethod("getId");
			id = getter.invoke(entity);
		} catch (NoSuchMethodException e) {
			return null;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
		// No sign allowed, so "-5" gives null; digits beyond Long range throw
		// NumberFormatException.
		if (id instanceof String && ((String) id).matches("[0-9]+")) {
			return Long.valueOf((String) id);
		}
		// Fractions are cut: 12.7 gives 12.
		return id instanceof Number ? Long.valueOf(((Number) id).longValue()) : null;
	}
}
