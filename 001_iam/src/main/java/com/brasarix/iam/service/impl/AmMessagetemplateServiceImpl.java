/*
 * Provides the generic service operations for message templates. The setter installs the injected
 * AmMessagetemplateDao as the inherited baseDao, and no extra methods are defined.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmMessagetemplateDao;
import com.brasarix.iam.model.am.Messagetemplate;
import com.brasarix.iam.service.AmMessagetemplateService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amMessagetemplateService")
public class AmMessagetemplateServiceImpl extends BaseServiceImpl <Messagetemplate,Long> implements AmMessagetemplateService{
	private AmMessagetemplateDao ammessagetemplatedao;
	@Resource
    public void setAmMessagetemplateDao(AmMessagetemplateDao ammessagetemplatedao) {
		this.ammessagetemplatedao = ammessagetemplatedao;
        super.baseDao = ammessagetemplatedao;
    }
}
