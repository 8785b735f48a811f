package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.AccountAppFunc;

/**
 * 账号应用权限Dao
 */
public interface AccountAppFuncDao extends BaseDao<AccountAppFunc, Long> {
}
