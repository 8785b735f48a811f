/*
 * Service over SMS send and receive records with only the inherited base operations; @Service
 * gives no name, so Spring's default bean name applies.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SmsDao;
import com.brasarix.iam.model.am.Sms;
import com.brasarix.iam.service.SmsService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Service接口实现：短信收发记录
 */
@Service
public class SmsServiceImpl extends BaseServiceImpl<Sms, Long> implements SmsService {
    private SmsDao smsDao;

    @Resource
    public void setSmsDao(SmsDao smsDao) {
        this.smsDao = smsDao;
        this.baseDao = smsDao;
    }
}
