package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.LogConfig;

/**
 * 
* @Description: 安全日志配置业务接口
 */
public interface SysLogConfigService extends BaseService<LogConfig, Long> {

}
