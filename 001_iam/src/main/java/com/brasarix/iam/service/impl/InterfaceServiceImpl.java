/*
 * Base service for Interface records. sfyx sets status 1 and sfyxStop sets status 2 on each given
 * id through updatesfyx.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.InterfaceDao;
import com.brasarix.iam.model.sys.Interface;
import com.brasarix.iam.service.InterfaceService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysInterfaceService")
public class InterfaceServiceImpl extends BaseServiceImpl<Interface, Long> implements InterfaceService {

	private InterfaceDao interfaceDao;

	@Resource
	public void setInterfaceDao(InterfaceDao interfaceDao) {
		this.interfaceDao = interfaceDao;
		super.baseDao =interfaceDao;
	}

	@Override
	public void sfyx(Long[] ids) {
		// One Interface object is reused for every id. Each pass overwrites id and status before
		// the DAO call.
		Interface entity = new Interface();
		for (Long id : ids) {
			entity.setId(id);
			entity.setStatus(1);
			   interfaceDao.updatesfyx(entity);
		}
	}
	@Override
	public void sfyxStop(Long[] ids) {
		Interface entity = new Interface();
		for (Long id : ids) {
			entity.setId(id);
			entity.setStatus(2);
			interfaceDao.updatesfyx(entity);
		}
	}
}
