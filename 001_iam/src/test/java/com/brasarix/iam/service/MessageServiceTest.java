package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.GenericsUtil;
import com.brasarix.core.util.PageList;
import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.am.Email;
import com.brasarix.iam.model.am.Messagetemplate;
import com.brasarix.iam.model.am.Sms;
import com.brasarix.iam.model.sys.EmailDefine;
import com.brasarix.iam.model.sys.Message;
import com.brasarix.iam.model.sys.SmsDefine;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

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
		crud(smsDefineService, SmsDefine::new, SmsDefine::setSn, SmsDefine::getSn);
		crud(emailDefineService, EmailDefine::new, EmailDefine::setSn, EmailDefine::getSn);
		crud(smsService, Sms::new, Sms::setContent, Sms::getContent);
		crud(emailService, Email::new, Email::setSubject, Email::getSubject);
		crud(messageService, Message::new, Message::setTitle, Message::getTitle);
		crud(amMessagetemplateService, Messagetemplate::new, Messagetemplate::setName, Messagetemplate::getName);
	}

	<T extends BaseModel> void crud(BaseService<T, Long> service, Supplier<T> make, BiConsumer<T, String> set,
			Function<T, String> get) {
		int before = service.findPage(make.get(), 1, 1).getTotalcount();
		T a = make.get();
		set.accept(a, "t5-crud-a");
		T b = make.get();
		set.accept(b, "t5-crud-b");
		assertTrue(service.save(a).getSuccess());
		assertTrue(service.save(b).getSuccess());
		Long id = GenericsUtil.getId(a);

		set.accept(a, "T5-CRUD-A");
		assertTrue(service.edit(a).getSuccess());
		assertEquals("T5-CRUD-A", get.apply(service.findById(id)));
		assertTrue(service.findList(make.get()).stream().anyMatch(t -> id.equals(GenericsUtil.getId(t))));
		PageList<T> page = service.findPage(make.get(), 2, 1);
		assertEquals(before + 2, page.getTotalcount().intValue());
		assertEquals(1, page.getDataList().size());

		assertTrue(service.removeByIds(new Long[] { id, GenericsUtil.getId(b) }).getSuccess());
		assertNull(service.findById(id));
		assertEquals(before, service.findPage(make.get(), 1, 1).getTotalcount().intValue());
	}

	@Test
	void definitionSnIsUniqueInTheCompanyAndFixedOnEdit() {
		SmsDefine sms = new SmsDefine();
		sms.setSn("t5-unique");
		assertTrue(smsDefineService.save(sms).getSuccess());
		SmsDefine sameSn = new SmsDefine();
		sameSn.setSn("t5-unique");
		assertEquals(100000003, smsDefineService.save(sameSn).getCode());
		sameSn.setCompanySn("T5-OTHER");
		assertTrue(smsDefineService.save(sameSn).getSuccess());
		sms.setSn("t5-renamed");
		assertEquals(100000002, smsDefineService.edit(sms).getCode());

		EmailDefine email = new EmailDefine();
		email.setSn("t5-unique");
		assertTrue(emailDefineService.save(email).getSuccess());
		EmailDefine sameEmailSn = new EmailDefine();
		sameEmailSn.setSn("t5-unique");
		assertEquals(100000003, emailDefineService.save(sameEmailSn).getCode());
		email.setSn("t5-renamed");
		assertEquals(100000002, emailDefineService.edit(email).getCode());
		assertEquals("t5-unique", emailDefineService.findById(email.getId()).getSn());
	}
}
