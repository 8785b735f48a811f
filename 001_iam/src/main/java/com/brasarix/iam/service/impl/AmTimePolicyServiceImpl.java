/*
 * Switches the allow flag of time policies by id. Each id's stored record is read, and a reused
 * probe holding only the id and the opposite flag is passed to updatesfyx.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.Constants;
import com.brasarix.iam.dao.AmTimePolicyDao;
import com.brasarix.iam.model.am.TimePolicy;
import com.brasarix.iam.service.AmTimePolicyService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amTimePolicyService")
public class AmTimePolicyServiceImpl extends BaseServiceImpl<TimePolicy, Long> implements AmTimePolicyService {
	private AmTimePolicyDao amTimePolicyDao;

	@Resource
	public void setAmTimePolicyDao(AmTimePolicyDao amTimePolicyDao) {
		this.amTimePolicyDao = amTimePolicyDao;
		super.baseDao = amTimePolicyDao;
	}

	/**
	 * 修改数据库中是否允许
	 *
	 * @param ids
	 */
	@Override
	public void sfyx(Long[] ids) {
		// Reuses one probe for every id; because each pass sets both the id and isAllow, no value
		// leaks from one id to the next.
		TimePolicy timepolicy = new TimePolicy();
		for (Long id : ids) {
			timepolicy.setId(id);
			// Fails with a NullPointerException if no policy exists for the id, or if its isAllow
			// is null, which stops the loop partway through.
			TimePolicy t = amTimePolicyDao.findById(id);
			// This flips the flag: a stored TIMEPOLICYIsAllow1 becomes TIMEPOLICYIsAllow2, and any
			// other value becomes TIMEPOLICYIsAllow1.
			if (t.getIsAllow().equals(Constants.TIMEPOLICYIsAllow1)) {
				timepolicy.setIsAllow(Constants.TIMEPOLICYIsAllow2);
			} else {
				timepolicy.setIsAllow(Constants.TIMEPOLICYIsAllow1);
			}

			// Sends an object carrying only the id and the new isAllow value, so the DAO update
			// sees only those two fields.
			amTimePolicyDao.updatesfyx(timepolicy);
		}
	}
}
