/*
 * Spring service for Func records whose every operation is inherited from BaseServiceImpl.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysFuncDao;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.service.SysFuncService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysFuncService")
public class SysFuncServiceImpl extends BaseServiceImpl<Func, Long> implements SysFuncService {

    private SysFuncDao sysFuncDao;

    @Resource
    public void setSysFuncDao(SysFuncDao sysFuncDao) {
        this.sysFuncDao = sysFuncDao;
        // The inherited generic methods work through baseDao, so it must hold this DAO too.
        this.baseDao = sysFuncDao;
    }

}
