/*
 * Binds BaseService's CRUD, paging and sync operations to PositionAppFunc with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.PositionAppFunc;

public interface PositionAppFuncService extends BaseService<PositionAppFunc, Long> {
}
