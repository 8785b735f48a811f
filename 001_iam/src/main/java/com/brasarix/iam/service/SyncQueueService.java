/*
 * Service contract for sync Queue entities, inheriting every operation from BaseService with Long
 * ids.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sync.Queue;

public interface SyncQueueService extends BaseService<Queue, Long>{
	
}
