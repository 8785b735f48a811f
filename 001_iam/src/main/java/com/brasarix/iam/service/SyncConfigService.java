/*
 * Service contract for sync Config entities, inheriting every operation from BaseService with Long
 * ids.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sync.Config;

public interface SyncConfigService extends BaseService<Config, Long>{
	
}
