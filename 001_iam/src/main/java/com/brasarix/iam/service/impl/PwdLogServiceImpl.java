/*
 * Service over password-change records with only the inherited base operations; injection points
 * baseDao at the same DAO as the typed field.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.PwdLogDao;
import com.brasarix.iam.model.im.PwdLog;
import com.brasarix.iam.service.PwdLogService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Service接口实现：密码修改记录
 */
@Service("imPwdLogService")
public class PwdLogServiceImpl extends BaseServiceImpl<PwdLog, Long> implements PwdLogService {
    private PwdLogDao pwdLogDao;

    @Resource
    public void setPwdLogDao(PwdLogDao pwdLogDao) {
        this.baseDao = pwdLogDao;
        this.pwdLogDao = pwdLogDao;
    }
}
