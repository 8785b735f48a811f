/*
 * Base service for InterfaceLog records with no extra rules. Its setter points both
 * interfaceLogDao and the inherited baseDao at the injected DAO, which serves all inherited
 * methods.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.InterfaceLogDao;
import com.brasarix.iam.model.sys.InterfaceLog;
import com.brasarix.iam.service.InterfaceLogService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysInterfaceLogService")
public class InterfaceLogServiceImpl extends BaseServiceImpl<InterfaceLog, Long> implements InterfaceLogService {

	private InterfaceLogDao interfaceLogDao;

	@Resource
	public void setInterfaceLogDao(InterfaceLogDao interfaceLogDao) {
		this.interfaceLogDao = interfaceLogDao;
		super.baseDao = interfaceLogDao;
	}
}
