/*
 * Tests authentication realms and the AM services around them. A realm holds up to three login
 * module ids in the slots loginId, loginId1 and loginId2, and findListByReamlId lists its modules
 * in slot order. save and edit refuse a realm that names one module twice with 100000002, and
 * editing an unknown realm gives 100000005. bindAndFindByApp links a realm to an application id,
 * and radiusFingerLoginAndRequestLog passes four more services through Crud.check.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.am.AuthReaml;
import com.brasarix.iam.model.am.FindModule;
import com.brasarix.iam.model.am.FingerAuth;
import com.brasarix.iam.model.am.LoginModule;
import com.brasarix.iam.model.am.Radius;
import com.brasarix.iam.model.am.ReamlLogin;
import com.brasarix.iam.model.am.RequestLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
@LoggedIn(company = "T10", id = 10, loginName = "t10")
class AmAuthReamlServiceTest {

	@Resource
	AmAuthReamlService amAuthReamlService;
	@Resource
	AmLoginModuleService amLoginModuleService;
	@Resource
	AmFindModuleService amFindModuleService;
	@Resource
	AmRadiusService amRadiusService;
	@Resource
	AmFingerAuthService amFingerAuthService;
	@Resource
	AmReamlLoginService amReamlLoginService;
	@Resource
	AmRequestLogService amRequestLogService;

	@Test
	void realmKeepsItsLoginModulesInOrder() {
		Long pwd = loginModule("T10_PWD"), sms = loginModule("T10_SMS"), otp = loginModule("T10_OTP");
		FindModule find = new FindModule();
		find.setSn("T10_FIND");
		amFindModuleService.save(find);

		// The slots are filled in the order sms, pwd, otp, and modules returns that same order.
		AuthReaml reaml = reaml("T10_MFA", find.getId(), sms, pwd, otp);
		assertEquals(100000001, amAuthReamlService.save(reaml).getCode());
		assertEquals(Arrays.asList(sms, pwd, otp), modules(reaml.getId()));
		assertEquals("T10_FIND", amFindModuleService.findListByReamlId(reaml.getId()).get(0).getSn());

		// sn and findId are null and the third slot is empty, so the edit leaves two modules, and
		// the sn is still T10_MFA afterwards.
		AuthReaml edit = reaml(null, null, otp, pwd, null);
		edit.setId(reaml.getId());
		edit.setStatus(null); // an edit that carries only its modules
		assertEquals(100000001, amAuthReamlService.edit(edit).getCode());
		assertEquals(Arrays.asList(otp, pwd), modules(reaml.getId()));
		edit.setLoginId1(otp); // the same module twice is refused and the realm keeps its modules
		assertEquals(100000002, amAuthReamlService.edit(edit).getCode());
		assertEquals(Arrays.asList(otp, pwd), modules(reaml.getId()));

		// changeStatus receives only an id and a status.
		AuthReaml stop = new AuthReaml();
		stop.setId(reaml.getId());
		stop.setStatus(2);
		assertEquals(100000001, amAuthReamlService.changeStatus(stop).getCode());
		assertEquals(2, amAuthReamlService.findById(reaml.getId()).getStatus().intValue());
		assertEquals("T10_MFA", amAuthReamlService.findById(reaml.getId()).getSn());
	}

	@Test
	void refusals() {
		Long pwd = loginModule("T10_PWD2");
		// The same module fills the first two slots.
		AuthReaml twice = reaml("T10_TWICE", null, pwd, pwd, null);
		assertEquals(100000002, amAuthReamlService.save(twice).getCode());
		// Nothing is stored for the refused realm.
		assertNull(amAuthReamlService.findById(twice.getId()));

		AuthReaml missing = reaml(null, null, pwd, null, null);
		// A fresh sequence value gives an id that no realm has, so edit reports 100000005.
		missing.setId(Long.valueOf(amAuthReamlService.getSeqId()));
		assertEquals(100000005, amAuthReamlService.edit(missing).getCode());
	}

	@Test
	void bindAndFindByApp() {
		AuthReaml reaml = reaml("T10_APP_REAML", null, null, null, null);
		amAuthReamlService.save(reaml);
		amAuthReamlService.save(reaml("T10_UNBOUND", null, null, null, null));
		// A sequence value serves as the application id, so only the binding made here can match
		// it.
		Long appId = Long.valueOf(amAuthReamlService.getSeqId());

		amAuthReamlService.bindApp(appId, reaml.getId());
		AuthReaml probe = new AuthReaml();
		probe.setAppId(appId);
		PageList<AuthReaml> page = amAuthReamlService.findreamlByAppId(probe, 1, 10);
		// T10_UNBOUND, saved but never bound, is not counted.
		assertEquals(1, page.getTotalcount().intValue());
		assertEquals(reaml.getId(), page.getDataList().get(0).getId());

		amAuthReamlService.unBindApp(appId, reaml.getId());
		assertEquals(0, amAuthReamlService.findreamlByAppId(probe, 1, 10).getTotalcount().intValue());
	}

	private Long loginModule(String sn) {
		LoginModule module = new LoginModule();
		module.setSn(sn);
		amLoginModuleService.save(module);
		return module.getId();
	}

	/**
	 * Builds an unsaved realm with status 1; null arguments leave their slots empty.
	 */
	private AuthReaml reaml(String sn, Long findId, Long loginId, Long loginId1, Long loginId2) {
		AuthReaml reaml = new AuthReaml();
		reaml.setSn(sn);
		reaml.setStatus(1);
		reaml.setFindId(findId);
		reaml.setLoginId(loginId);
		reaml.setLoginId1(loginId1);
		reaml.setLoginId2(loginId2);
		return reaml;
	}

	/**
	 * Returns the ids of the realm's login modules in the order the service gives them.
	 */
	private List<Long> modules(Long reamlId) {
		return amLoginModuleService.findListByReamlId(reamlId).stream().map(LoginModule::getId)
				.collect(Collectors.toList());
	}

	@Test
	void radiusFingerLoginAndRequestLog() {
		Radius radius = new Radius();
		radius.setName("T10 radius");
		radius.setHost("127.0.0.1");
		radius.setPort(1812);
		// Each Crud.check call gets an entity and a builder for an update that carries only the id
		// and one changed field. It also gets two getters: first the changed field, then a field
		// the update leaves out.
		Crud.check(amRadiusService, radius, id -> {
			Radius change = new Radius();
			change.setId(id);
			change.setPort(1645);
			return change;
		}, Radius::getPort, Radius::getHost);

		FingerAuth finger = new FingerAuth();
		finger.setUserId(10L);
		finger.setFingerprint("T10-print");
		Crud.check(amFingerAuthService, finger, id -> {
			FingerAuth change = new FingerAuth();
			change.setId(id);
			change.setFingerprint("T10-print2");
			return change;
		}, FingerAuth::getFingerprint, FingerAuth::getUserId);

		RequestLog request = new RequestLog();
		request.setLoginName("t10");
		request.setIp("127.0.0.1");
		request.setStatus(1);
		Crud.check(amRequestLogService, request, id -> {
			RequestLog change = new RequestLog();
			change.setId(id);
			change.setStatus(0);
			return change;
		}, RequestLog::getStatus, RequestLog::getLoginName);

		ReamlLogin reamlLogin = new ReamlLogin();
		// The realm id is a fresh sequence value, and no realm row is created for it.
		reamlLogin.setReamlId(Long.valueOf(amReamlLoginService.getSeqId()));
		reamlLogin.setLoginId(loginModule("T10_RL"));
		reamlLogin.setSortNum(1);
		Crud.check(amReamlLoginService, reamlLogin, id -> {
			ReamlLogin change = new ReamlLogin();
			change.setReamlId(id);
			change.setLoginId(reamlLogin.getLoginId());
			change.setSortNum(2);
			return change;
		}, ReamlLogin::getSortNum, ReamlLogin::getLoginId);
	}
}
