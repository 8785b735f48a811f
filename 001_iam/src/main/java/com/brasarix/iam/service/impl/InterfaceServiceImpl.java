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
	public void setImageDao(InterfaceDao interfaceDao) {
		this.interfaceDao = interfaceDao;
		super.baseDao =interfaceDao;
	}

	@Override
	public void sfyx(Long[] id) {
		// One object is reused for the whole loop; id and status are set again before each update.
		Interface interface1 = new Interface();
		for (Long aid : id) {
			interface1.setId(aid);
			// Status 1 turns the interface on; sfyxStop writes 2 to turn it off.
			interface1.setStatus(1);
			   interfaceDao.updatesfyx(interface1);
		}
	}
	@Override
	public void sfyxStop(Long[] id) {
		Interface interface1 = new Interface();
		for (Long aid : id) {
			interface1.setId(aid);
			interface1.setStatus(2);
			interfaceDao.updatesfyx(interface1);
		}
	}
}
