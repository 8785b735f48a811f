/*
 * Spring service for FingerAuth records with no logic of its own; the setter points baseDao at the
 * injected DAO so the inherited base service methods use it.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmFingerAuthDao;
import com.brasarix.iam.model.am.FingerAuth;
import com.brasarix.iam.service.AmFingerAuthService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amFingerAuthService")
public class AmFingerAuthServiceImpl extends BaseServiceImpl<FingerAuth, Long> implements AmFingerAuthService {
    private AmFingerAuthDao amfingerauthdao;

    @Resource
    public void setAmFingerAuthDao(AmFingerAuthDao amfingerauthdao) {
        this.amfingerauthdao = amfingerauthdao;
        this.baseDao = amfingerauthdao;
    }
}
