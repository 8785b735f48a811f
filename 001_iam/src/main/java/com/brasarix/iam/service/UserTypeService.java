/*
 * Service contract for UserType entities, inheriting every operation from BaseService with Long
 * ids.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.UserType;

public interface UserTypeService extends BaseService<UserType, Long> {

}
