/*
 * Spring service for FindModule records that reuses the inherited base service methods through
 * baseDao and adds one lookup returning the modules linked to a realm id.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmFindModuleDao;
import com.brasarix.iam.model.am.FindModule;
import com.brasarix.iam.service.AmFindModuleService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amFindModuleService")
public class AmFindModuleServiceImpl extends BaseServiceImpl<FindModule, Long> implements AmFindModuleService {

    private AmFindModuleDao amFindModuleDao;

    @Resource
    public void setAmFindModuleDao(AmFindModuleDao amFindModuleDao) {
        this.amFindModuleDao = amFindModuleDao;
        this.baseDao = amFindModuleDao;
    }

    @Override
    public List<FindModule> findListByReamlId(Long id) {
        return this.amFindModuleDao.findModelByReamlId(id);
    }

}
