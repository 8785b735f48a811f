/*
 * Spring service for LogConfig records; it defines no operations of its own and relies on the
 * BaseServiceImpl ones.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysLogConfigDao;
import com.brasarix.iam.model.sys.LogConfig;
import com.brasarix.iam.service.SysLogConfigService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysLogConfigService")
public class SysLogConfigServiceImpl extends BaseServiceImpl<LogConfig, Long> implements SysLogConfigService {

    private SysLogConfigDao sysLogConfigDao;

    @Resource
    public void setSysLogConfigDao(SysLogConfigDao sysLogConfigDao) {
        this.sysLogConfigDao = sysLogConfigDao;
        // Without this assignment the inherited methods would have no DAO to call.
        this.baseDao = sysLogConfigDao;
    }

}
