package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Func;

/**
 * <p>
 * ClassName: SysFuncDao <br/>
 * </p>
 * <p>
 *      应用功能表Dao
 * </p>
 */
public interface SysFuncDao extends BaseDao<Func, Long> {

}
