package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Compoment;

/**
 * 
 * @Description: 系统组件业务接口
 */
public interface SysCompomentService extends BaseService<Compoment, Long> {

}
