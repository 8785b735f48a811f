/*
 * Abstract callback that handles a cache message passed to `load`.
 */
package com.brasarix.iam.cache.memery;

public abstract class CacheProcess {

	public abstract void load(Object message);
	
}
