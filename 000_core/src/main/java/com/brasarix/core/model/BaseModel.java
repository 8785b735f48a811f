package com.brasarix.core.model;

import com.brasarix.core.util.CurrentAccount;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * Base of every model: company, sort order, data-scope flags and the old value of an edit.
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Whole-string match of word characters: "ID" passes, "ID desc" and "a.b" do not.
	 */
	private static final Pattern SORT_PROPERTY = Pattern.compile("\\w+");

	/**
	 * Set by the constructor; null on threads with no account bound.
	 */
	private String companySn;
	/** Either an ORDER BY clause or a JSON array of {property, direction}. */
	private String sort;
	/** Data-scope filter; callers switch it off for unrestricted queries. */
	private boolean isControl = true;
	private boolean isLikeQuery;
	/**
	 * Transient, so it is not serialized and mager() skips it.
	 */
	private transient BaseModel oldObj;

	/**
	 * A new model belongs to the company of the current account, when there is one.
	 */
	public BaseModel() {
		CurrentAccount currentAccount = CurrentAccount.getCurrentAccount();
		if (currentAccount != null) {
			companySn = currentAccount.getCompanySn();
		}
	}

	public String getCompanySn() {
		return companySn;
	}

	public void setCompanySn(String companySn) {
		this.companySn = companySn;
	}

	/**
	 * The ORDER BY clause for the mappers, or null. A JSON array such as
	 * [{"property":"ID","direction":"ASC"}] becomes "order by ID ASC"; entries whose property is
	 * not a plain word or whose direction is not ASC/DESC are skipped. Any other text is returned
	 * as it is.
	 */
	public String getSort() {
		if (sort == null || sort.trim().length() == 0) {
			return null;
		}
		JSONArray entries;
		try {
			entries = JSONArray.fromObject(sort.trim());
		} catch (JSONException e) {
			return sort;
		}
		List<String> orders = new ArrayList<String>();
		for (Object item : entries) {
			if (!(item instanceof JSONObject)) {
				continue;
			}
			String property = ((JSONObject) item).optString("property");
			// Upper-cased first, so "asc" is accepted; a missing key gives "" and the entry is
			// dropped.
			String direction = ((JSONObject) item).optString("direction").toUpperCase();
			if (SORT_PROPERTY.matcher(property).matches()
					&& ("ASC".equals(direction) || "DESC".equals(direction))) {
				orders.add(property + " " + direction);
			}
		}
		// An empty array, or one whose entries all fail the checks, gives null rather than a bare
		// "order by".
		return orders.isEmpty() ? null : "order by " + String.join(", ", orders);
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public boolean getIsControl() {
		return isControl;
	}

	public void setIsControl(boolean isControl) {
		this.isControl = isControl;
	}

	public boolean getIsLikeQuery() {
		return isLikeQuery;
	}

	public void setIsLikeQuery(boolean isLikeQuery) {
		this.isLikeQuery = isLikeQuery;
	}

	/**
	 * Id of the account bound to the current thread, null when there is none.
	 */
	public Long getCurrentAccountId() {
		CurrentAccount currentAccount = CurrentAccount.getCurrentAccount();
		return currentAccount == null ? null : currentAccount.getId();
	}

	public BaseModel getOldObj() {
		return oldObj;
	}

	public void setOldObj(BaseModel oldObj) {
		this.oldObj = oldObj;
	}

	/**
	 * The attributes changed against old, as name -> "old->new". Fields of this class and its
	 * superclasses below BaseModel count when the new value is non-null and differs from the old.
	 */
	public Map<String, Object> mager(BaseModel old) {
		Map<String, Object> changeAttr = new LinkedHashMap<String, Object>();
		if (old == null) {
			return changeAttr;
		}
		// Stops at BaseModel, so its own fields such as companySn and sort never count as changes.
		for (Class<?> clazz = getClass(); clazz != BaseModel.class && clazz != null; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
						|| field.isSynthetic()) {
					continue;
				}
				// Needed to read private fields of the subclasses.
				field.setAccessible(true);
				try {
					Object newValue = field.get(this);
					// old must be an instance of every class walked here, or get() throws
					// IllegalArgumentException.
					Object oldValue = field.get(old);
					// A new null never counts, so a cleared value is not reported; old 5 and new 7
					// give "5->7".
					if (newValue != null && !newValue.equals(oldValue)) {
						changeAttr.put(field.getName(), oldValue + "->" + newValue);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return changeAttr;
	}
}
