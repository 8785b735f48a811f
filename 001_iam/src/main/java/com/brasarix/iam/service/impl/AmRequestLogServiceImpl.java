/*
 * Provides the generic service operations for request log records. The setter installs the
 * injected AmRequestLogDao as the inherited baseDao, and there are no methods beyond those.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.AmRequestLogDao;
import com.brasarix.iam.model.am.RequestLog;
import com.brasarix.iam.service.AmRequestLogService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amRequestLogService")
public class AmRequestLogServiceImpl extends BaseServiceImpl<RequestLog,Long> implements AmRequestLogService{
	private AmRequestLogDao amRequestLogDao;
	@Resource
    public void setAmRequestLogDao(AmRequestLogDao amRequestLogDao) {
		this.amRequestLogDao = amRequestLogDao;
        super.baseDao = amRequestLogDao;
    }
}
