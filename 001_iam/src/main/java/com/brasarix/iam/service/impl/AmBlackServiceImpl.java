/*
 * Spring service for Black records with no logic of its own; the setter passes its DAO to baseDao
 * so the inherited base service methods run against it.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmBlackDao;
import com.brasarix.iam.model.am.Black;
import com.brasarix.iam.service.AmBlackService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amBlackService")
public class AmBlackServiceImpl extends BaseServiceImpl<Black, Long> implements AmBlackService {

    private AmBlackDao amBlackDao;

    @Resource
    public void setAmBlackDao(AmBlackDao amBlackDao) {
        this.amBlackDao = amBlackDao;
        this.baseDao = amBlackDao;
    }
}
