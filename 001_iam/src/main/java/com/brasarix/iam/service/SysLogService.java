package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Log;

/**
 * 
* @Description: 安全日志业务接口
 */
public interface SysLogService extends BaseService<Log, Long> {

}
