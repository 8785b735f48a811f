/*
 * Service contract for sync Log entities, inheriting every operation from BaseService with Long
 * ids.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sync.Log;

public interface SyncLogService extends BaseService<Log, Long>{
	
}
