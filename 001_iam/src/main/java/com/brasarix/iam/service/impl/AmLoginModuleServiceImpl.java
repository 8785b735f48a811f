/*
 * Serves login modules through the inherited generic operations plus one lookup that returns all
 * modules for a given id. The injected DAO is kept locally for that lookup and set as baseDao for
 * the rest.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmLoginModuleDao;
import com.brasarix.iam.model.am.LoginModule;
import com.brasarix.iam.service.AmLoginModuleService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amLoginModuleService")
public class AmLoginModuleServiceImpl extends BaseServiceImpl<LoginModule,Long> implements AmLoginModuleService{
	private AmLoginModuleDao amLoginModuleDao;
	@Resource
    public void setAmLoginModuleDao(AmLoginModuleDao amLoginModuleDao) {
		this.amLoginModuleDao = amLoginModuleDao;
        super.baseDao = amLoginModuleDao;
    }
    /**
     * 根据领域id获取所有认证模块
     */
    @Override
    public List<LoginModule> findListByReamlId(Long id){
    	// Passes the id straight to the DAO and returns the list exactly as the DAO builds it.
    	return amLoginModuleDao.findListByReamlId(id);
    }

}
