package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Func;

/**
 * 
* @Description: 系统功能点业务接口
 */
public interface SysFuncService extends BaseService<Func, Long> {

}
