/*
 * Spring service for Log records, all of whose operations are inherited from BaseServiceImpl.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysLogDao;
import com.brasarix.iam.model.sys.Log;
import com.brasarix.iam.service.SysLogService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysLogService")
public class SysLogServiceImpl extends BaseServiceImpl<Log, Long> implements SysLogService {

    private SysLogDao sysLogDao;

    @Resource
    public void setSysLogDao(SysLogDao sysLogDao) {
        this.sysLogDao = sysLogDao;
        // Hands the same DAO to the base class, which the inherited methods use.
        this.baseDao = sysLogDao;
    }
}
