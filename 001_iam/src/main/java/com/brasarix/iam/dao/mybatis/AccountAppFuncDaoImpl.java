package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AccountAppFuncDao;
import com.brasarix.iam.model.im.AccountAppFunc;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * ClassName: AccountAppFuncDaoImpl <br/>
 * </p>
 * <p> 
 *      实例应用功能表Dao
 * </p>
 */
@Repository
public class AccountAppFuncDaoImpl extends BaseDaoImpl<AccountAppFunc, Long> implements AccountAppFuncDao {

}
