/*
 * Provides the generic service operations for ReamlLogin records. The setter installs the injected
 * AmReamlLoginDao as the inherited baseDao, and nothing else is added.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmReamlLoginDao;
import com.brasarix.iam.model.am.ReamlLogin;
import com.brasarix.iam.service.AmReamlLoginService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amReamlLoginService")
public class AmReamlLoginServiceImpl extends BaseServiceImpl <ReamlLogin,Long> implements AmReamlLoginService{
	private AmReamlLoginDao amreamllogindao;
	@Resource
    public void setAmReamlLoginDao(AmReamlLoginDao amreamllogindao) {
		this.amreamllogindao = amreamllogindao;
        super.baseDao = amreamllogindao;
    }
}
