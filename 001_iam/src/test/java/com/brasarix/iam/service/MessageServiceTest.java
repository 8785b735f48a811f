/*
 * Exercises six message-related services as the T5 company's logged-in account. One test runs each
 * service through Crud.twoRows. The other checks that sn values of SMS and e-mail definitions
 * clash only within one company and cannot be changed by an edit.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.am.Email;
import com.brasarix.iam.model.am.Messagetemplate;
import com.brasarix.iam.model.am.Sms;
import com.brasarix.iam.model.sys.EmailDefine;
import com.brasarix.iam.model.sys.Message;
import com.brasarix.iam.model.sys.SmsDefine;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * SMS and e-mail definitions, SMS/e-mail/message records and message templates.
 */
@IamTest
@LoggedIn(company = "T5", id = 5, loginName = "t5")
class MessageServiceTest {

	@Resource
	SmsDefineService smsDefineService;
	@Resource
	EmailDefineService emailDefineService;
	@Resource
	SmsService smsService;
	@Resource
	EmailService emailService;
	@Resource
	MessageService messageService;
	@Resource
	AmMessagetemplateService amMessagetemplateService;

	@Test
	void savesEditsFindsPagesAndRemoves() {
		// Each call passes a service, its model's no-argument constructor, and the setter and
		// getter of one string field of that model.
		Crud.twoRows(smsDefineService, SmsDefine::new, SmsDefine::setSn, SmsDefine::getSn);
		Crud.twoRows(emailDefineService, EmailDefine::new, EmailDefine::setSn, EmailDefine::getSn);
		Crud.twoRows(smsService, Sms::new, Sms::setContent, Sms::getContent);
		Crud.twoRows(emailService, Email::new, Email::setSubject, Email::getSubject);
		Crud.twoRows(messageService, Message::new, Message::setTitle, Message::getTitle);
		Crud.twoRows(amMessagetemplateService, Messagetemplate::new, Messagetemplate::setName, Messagetemplate::getName);
	}

	@Test
	void definitionSnIsUniqueInTheCompanyAndFixedOnEdit() {
		SmsDefine sms = new SmsDefine();
		sms.setSn("t5-unique");
		assertTrue(smsDefineService.save(sms).getSuccess());
		SmsDefine sameSn = new SmsDefine();
		sameSn.setSn("t5-unique");
		// A second SMS definition with the same sn under the current company T5 is refused with
		// 100000003. The same object saved under companySn T5-OTHER succeeds, so the clash only
		// counts within a company.
		assertEquals(100000003, smsDefineService.save(sameSn).getCode());
		sameSn.setCompanySn("T5-OTHER");
		assertTrue(smsDefineService.save(sameSn).getSuccess());
		sms.setSn("t5-renamed");
		// Changing the sn of a saved definition by an edit is refused with 100000002.
		assertEquals(100000002, smsDefineService.edit(sms).getCode());

		EmailDefine email = new EmailDefine();
		email.setSn("t5-unique");
		assertTrue(emailDefineService.save(email).getSuccess());
		EmailDefine sameEmailSn = new EmailDefine();
		sameEmailSn.setSn("t5-unique");
		assertEquals(100000003, emailDefineService.save(sameEmailSn).getCode());
		email.setSn("t5-renamed");
		assertEquals(100000002, emailDefineService.edit(email).getCode());
		// The row read back by id still has the first sn, so the refused edit left nothing behind.
		assertEquals("t5-unique", emailDefineService.findById(email.getId()).getSn());
	}
}
