/*
 * Service contract for system Config entities, adding a save and a lookup for a design
 * configuration string.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Config;

/**
 * 
* @Description:  系统配置业务接口
 */
public interface SysConfigService extends BaseService<Config, Long> {
	
	public void saveDesignConfig(String designConfig);
	public Config findDesignConfig();

}
