/*
 * Service contract for user position links: a raw paged query of authorised positions, and removal
 * of the listed positions from one user.
 */
package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.UserPosition;

import java.util.ArrayList;

public interface UserPositionService extends BaseService<UserPosition, Long>{
	PageList findAuthPositions(UserPosition entity, Integer page,
			Integer pageSize);

	void removeUserPosition(Long userId, ArrayList<Long> cancelPositionIds);
}
