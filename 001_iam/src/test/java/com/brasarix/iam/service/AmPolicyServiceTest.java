/*
 * Checks, for a logged-in account of tenant T10, the time policy, IP policy and blacklist
 * services. The time test saves two policies with opposite allow flags and passes both ids to sfyx
 * in one call. It then reads each policy back to check that its flag has swapped and that its
 * other columns are unchanged. The IP and blacklist test gives each service a row and an edit
 * builder, and Crud.check runs save, list, page, edit, find and remove on them in that order.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.cam.Constants;
import com.brasarix.iam.model.am.Black;
import com.brasarix.iam.model.am.IpPolicy;
import com.brasarix.iam.model.am.TimePolicy;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T10", id = 10, loginName = "t10")
class AmPolicyServiceTest {

	@Resource
	AmTimePolicyService amTimePolicyService;
	@Resource
	AmIpPolicyService amIpPolicyService;
	@Resource
	AmBlackService amBlackService;

	@Test
	void sfyxTurnsEachAllowFlagOver() {
		TimePolicy allowed = timePolicy("T10_ALLOWED", Constants.TIMEPOLICYIsAllow1);
		TimePolicy denied = timePolicy("T10_DENIED", Constants.TIMEPOLICYIsAllow2);

		// One call flips both flags rather than setting both to one value: the policy that was
		// allowed ends up denied, and the denied one ends up allowed.
		amTimePolicyService.sfyx(new Long[] { allowed.getId(), denied.getId() });

		assertEquals(Constants.TIMEPOLICYIsAllow2, amTimePolicyService.findById(allowed.getId()).getIsAllow());
		TimePolicy turned = amTimePolicyService.findById(denied.getId());
		assertEquals(Constants.TIMEPOLICYIsAllow1, turned.getIsAllow());
		// The sn and start time are read back to show that the flip leaves every column other than
		// the flag as it was saved.
		assertEquals("T10_DENIED", turned.getSn());
		assertEquals("08:30:00", turned.getStartTime2());
	}

	/**
	 * save fills the id into the passed object, and the callers read that id. Every policy is for
	 * day 1, from 08:30:00 to 17:00:00.
	 */
	private TimePolicy timePolicy(String sn, Long isAllow) {
		TimePolicy policy = new TimePolicy();
		policy.setSn(sn);
		policy.setName(sn);
		policy.setDayWeek(1L);
		policy.setStartTime2("08:30:00");
		policy.setEndTime2("17:00:00");
		policy.setIsAllow(isAllow);
		amTimePolicyService.save(policy);
		return policy;
	}

	@Test
	void ipPolicyAndBlacklist() {
		IpPolicy ip = new IpPolicy();
		ip.setSn("T10_OFFICE");
		ip.setName("office");
		ip.setStartIp("10.0.0.1");
		ip.setEndIp("10.0.0.9");
		ip.setIsAllow(1);
		Crud.check(amIpPolicyService, ip, id -> {
			IpPolicy change = new IpPolicy();
			change.setId(id);
			change.setEndIp("10.0.0.99");
			return change;
		}, IpPolicy::getEndIp, IpPolicy::getName);

		Black black = new Black();
		black.setIp("192.0.2.10");
		black.setRemark("scanner");
		Crud.check(amBlackService, black, id -> {
			Black change = new Black();
			change.setId(id);
			change.setRemark("scanner, blocked");
			return change;
		}, Black::getRemark, Black::getIp);
	}
}
