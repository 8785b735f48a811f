/*
 * Field service with no methods of its own. The setter passes the injected field DAO to the base
 * class as baseDao and keeps a local copy, so all operations come from BaseServiceImpl.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.model.sys.Field;
import com.brasarix.iam.service.SysFieldService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 *  系统字段服务实现类
 */
@Service("sysFieldService")
public class SysFieldServiceImpl extends BaseServiceImpl<Field, Long> implements
        SysFieldService {

    /**
     * 系统字段DAO
     */
    private SysFieldDao sysFieldDao;
    
    /**
     * 设置系统字段DAO
     * @param sysFieldDao 系统字段DAO
     */
    @Resource
    public void setSysFieldDao(SysFieldDao sysFieldDao) {
        super.baseDao = sysFieldDao;
        this.sysFieldDao = sysFieldDao;
    }
}
