/*
 * Component service that refuses to save a component whose sn already exists within the same
 * company sn, returning code 100000003 instead. Otherwise it defers to the base save.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.SysCompomentDao;
import com.brasarix.iam.model.sys.Compoment;
import com.brasarix.iam.service.SysCompomentService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysCompomentService")
public class SysCompomentServiceImpl extends BaseServiceImpl<Compoment, Long> implements
		SysCompomentService {
	private SysCompomentDao sysCompomentDao;

	/**
	 * @param sysCompomentDao
	 *            the sysCompomentDao to set
	 */
	@Resource
	public void setSysCompomentDao(SysCompomentDao sysCompomentDao) {
		// Both fields are set because base methods, including the super.findByObject call below,
		// use baseDao.
		this.sysCompomentDao = sysCompomentDao;
		this.baseDao = sysCompomentDao;
	}

	@Override
	public ResultCode save(Compoment entity) {
		Compoment compoment = new Compoment();
		compoment.setSn(entity.getSn());
		compoment.setCompanySn(entity.getCompanySn());
		// A fresh probe with only sn and companySn set, so other fields of entity do not narrow
		// the match.
		compoment = super.findByObject(compoment);
		if (compoment != null) {
			return new ResultCode(100000003, "编号已存在!");
		}
		return super.save(entity);
	}
}
