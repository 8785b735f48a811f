/*
 * Adds two guards to the base save and remove for application types. A save is refused when a type
 * with the same sn and companySn already exists. A removal is refused while any IM_APP row still
 * points at one of the ids. After a successful save with a logged-in account, the new type is
 * bound to that account through the account service.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AppTypeDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.model.im.AppType;
import com.brasarix.iam.service.AppTypeService;
import com.brasarix.iam.service.SysAcctService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("imAppTypeService")
public class AppTypeServiceImpl extends BaseServiceImpl<AppType, Long> implements AppTypeService {
	private AppTypeDao appTypeDao;
	
	@Resource
	private JdbcDao jdbcDao;
	
	@Resource
	private SysAcctService sysAcctService;

	/**
	 * Sets both the typed DAO and the inherited baseDao, so the inherited methods work on this
	 * same DAO.
	 */
	@Resource
	public void setAppTypeDao(AppTypeDao appTypeDao) {
		this.appTypeDao = appTypeDao;
		super.baseDao = appTypeDao;
	}

	@Override
	public ResultCode save(AppType entity) {
		AppType parame = new AppType();
		parame.setSn(entity.getSn());
		parame.setCompanySn(entity.getCompanySn());
		// The probe carries only sn and companySn, so the code has to be unique within one
		// company, not across companies.
		AppType result = appTypeDao.findByObject(parame);
		if(result != null)
			return new ResultCode(100000003, "应用类型编号已存在!");
		ResultCode resultCode = super.save(entity);
		// The id is read after super.save, so it is whatever the DAO save left on the entity.
		if(resultCode.getSuccess() && CurrentAccount.getCurrentAccount() != null) {
			sysAcctService.bindApp(entity.getId(), CurrentAccount.getCurrentAccount().getId());
		}
		return resultCode;
	}
	
	public ResultCode removeByIds(Long[] ids) {
		// Every id is checked before any is deleted, so the first id still used by an application
		// ends the call with nothing removed. A null element in the array throws when it is
		// unboxed to long.
		for (long id : ids) {
			String sql = "select * from IM_APP where APP_TYPE_ID=" + id;
			List list = jdbcDao.findList(sql);
			if(list != null && list.size() > 0)
				return new ResultCode(100000003, "此应用类型存在应用!");
		}
		return super.removeByIds(ids);
	}
}
