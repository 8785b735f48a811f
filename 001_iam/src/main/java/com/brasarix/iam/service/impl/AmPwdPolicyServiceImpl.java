/*
 * Applies a map of password policy name to value for one objId. Each pair is looked up by name
 * together with objId; an existing record gets its value replaced through edit, and a missing one
 * is created through save. No cache is written, and the result code 100000001 is returned once the
 * loop ends.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AmPwdPolicyDao;
import com.brasarix.iam.model.am.PwdPolicy;
import com.brasarix.iam.service.AmPwdPolicyService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amPwdPolicyService")
public class AmPwdPolicyServiceImpl extends BaseServiceImpl<PwdPolicy,Long> implements AmPwdPolicyService{
	private AmPwdPolicyDao amPwdPolicyDao;

	@Resource
    public void setAmPwdPolicyDao(AmPwdPolicyDao amPwdPolicyDao) {
		this.amPwdPolicyDao = amPwdPolicyDao;
        super.baseDao = amPwdPolicyDao;
    }
    /**
     * 保存并修改多个密码策略
     */
	@Override
	public ResultCode saveAndEdit(Long objId, Map<String, String> pwdPolicys) {
		// Reuses one probe object: objId stays fixed and only the name changes, so lookups never
		// cross into another objId's policies.
		PwdPolicy pwdPolicy = new PwdPolicy();
		for (Map.Entry<String, String> entry : pwdPolicys.entrySet()) {
			pwdPolicy.setName(entry.getKey());
			pwdPolicy.setObjId(objId);
			PwdPolicy oldPwdPolicy = amPwdPolicyDao.findByName(pwdPolicy);
			if(oldPwdPolicy !=null) {
				oldPwdPolicy.setValue(StringUtils.getString(entry.getValue()));
				super.edit(oldPwdPolicy);
			}else {
				PwdPolicy newPwdPolicy = new PwdPolicy();
				newPwdPolicy.setName(entry.getKey());
				// Sets objId on the new record, which keeps it matching the same name-and-objId
				// lookup on the next call, so a repeated save edits instead of duplicating.
				newPwdPolicy.setObjId(objId);
				newPwdPolicy.setValue(StringUtils.getString(entry.getValue()));
				super.save(newPwdPolicy);
			}
		}
		return new ResultCode(100000001);
	}
}
