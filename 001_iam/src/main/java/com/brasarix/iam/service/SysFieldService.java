package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Field;

/**
 * 
* @Description: 应用字段业务接口
 */
public interface SysFieldService extends BaseService<Field, Long> {

}
