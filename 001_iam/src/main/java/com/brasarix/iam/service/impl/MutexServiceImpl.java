/*
 * Base service for Mutex records with no extra rules. Its setter points both mutexDao and the
 * inherited baseDao at the injected DAO.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.MutexDao;
import com.brasarix.iam.model.im.Mutex;
import com.brasarix.iam.service.MutexService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("imMutexService")
public class MutexServiceImpl extends BaseServiceImpl<Mutex, Long> implements MutexService {
	
	private MutexDao mutexDao;
	
	@Resource
	public void setMutexDao(MutexDao mutexDao) {
		this.mutexDao = mutexDao;
		super.baseDao = mutexDao;
	}

}
