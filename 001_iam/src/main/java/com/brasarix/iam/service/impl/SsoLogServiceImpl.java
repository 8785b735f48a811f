/*
 * Persists single sign-on request log rows using only the inherited base-service operations. The
 * setter wires this DAO in as baseDao.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SsoLogDao;
import com.brasarix.iam.model.sso.Log;
import com.brasarix.iam.service.SsoLogService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/***
 * 单点登录请求日志
 */
@Service
public class SsoLogServiceImpl extends BaseServiceImpl<Log, Long> implements SsoLogService {

	private SsoLogDao ssoLogDao;

	@Resource
	public void setSsoLogDao(SsoLogDao ssoLogDao) {
		this.ssoLogDao = ssoLogDao;
		this.baseDao = ssoLogDao;
	}

}
