/*
 * Checks portal services for company T12P. News, notices and schedules go through Crud.twoRows.
 * The settings test stores four login images through the settings service and reads them back from
 * the image service by oid. The template test covers sn rules and a template held by an org.
 */
package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.portal.Dynamic;
import com.brasarix.iam.model.portal.Notice;
import com.brasarix.iam.model.portal.Schedules;
import com.brasarix.iam.model.sys.PortalSettingManage;
import com.brasarix.iam.model.sys.PortalTemplate;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * Portal content: news, notices, schedules, the login page images and the portal templates.
 */
@IamTest
@LoggedIn(company = "T12P", id = 1220, loginName = "t12")
class PortalServiceTest {

	@Resource
	PortalDynamicService portalDynamicService;
	@Resource
	PortalNoticeService portalNoticeService;
	@Resource
	PortalSchedulesService portalSchedulesService;
	@Resource
	PortalSettingManageService portalSettingManageService;
	@Resource
	PortalTemplateService portalTemplateService;
	@Resource
	ImageService imageService;
	@Resource
	OrgService orgService;

	@Test
	void contentIsSavedEditedFoundPagedAndRemoved() {
		Crud.twoRows(portalDynamicService, Dynamic::new, Dynamic::setTitle, Dynamic::getTitle);
		Crud.twoRows(portalNoticeService, Notice::new, Notice::setTitle, Notice::getTitle);
		Crud.twoRows(portalSchedulesService, Schedules::new, Schedules::setTitle, Schedules::getTitle);
	}

	private static Image image(String content) {
		Image image = new Image();
		// getBytes uses the platform default charset, and content decodes with the same default,
		// so short ASCII strings such as "slide1" come back unchanged.
		image.setContentByte(content.getBytes());
		image.setContentType("image/png");
		return image;
	}

	private String content(Long oid) {
		Image probe = new Image();
		probe.setOid(oid);
		Image image = imageService.findByObject(probe);
		// A null result means no image row has that oid, which is how the edit test shows an old
		// image was removed.
		return image == null ? null : new String(image.getContent());
	}

	@Test
	void settingsKeepFourImagesAndAnEditReplacesTheOldImage() {
		PortalSettingManage setting = new PortalSettingManage();
		// Setters and getters are named differently: setLoginSlide1Image pairs with
		// getLoginSlideImage1, and setLogo1Image with getLogoImage. The getters return the oids of
		// the stored images.
		setting.setLoginSlide1Image(image("slide1"));
		setting.setLoginSlide2Image(image("slide2"));
		setting.setLoginSlide3Image(image("slide3"));
		setting.setLogo1Image(image("logo"));
		portalSettingManageService.save(setting);
		PortalSettingManage saved = portalSettingManageService.findById(setting.getId());
		assertEquals("slide1", content(saved.getLoginSlideImage1()));
		assertEquals("slide2", content(saved.getLoginSlideImage2()));
		assertEquals("slide3", content(saved.getLoginSlideImage3()));
		assertEquals("logo", content(saved.getLogoImage()));

		PortalSettingManage edit = new PortalSettingManage();
		edit.setId(setting.getId());
		// The edit carries only a new logo. Afterwards the old logo's image row is gone, while
		// slide 1 keeps the same oid and content.
		edit.setLogo1Image(image("logo2"));
		assertTrue(portalSettingManageService.edit(edit).getSuccess());
		PortalSettingManage edited = portalSettingManageService.findById(setting.getId());
		assertEquals("logo2", content(edited.getLogoImage()));
		assertNull(content(saved.getLogoImage()));
		assertEquals(saved.getLoginSlideImage1(), edited.getLoginSlideImage1());
		assertEquals("slide1", content(edited.getLoginSlideImage1()));
	}

	@Test
	void templateSnIsUniqueAndFixedApartFromCaseAndAnOrgKeepsItsTemplate() {
		PortalTemplate template = new PortalTemplate();
		template.setSn("t12-tpl");
		template.setName("T12 template");
		assertTrue(portalTemplateService.save(template).getSuccess());
		PortalTemplate same = new PortalTemplate();
		same.setSn("t12-tpl");
		assertEquals(100000003, portalTemplateService.save(same).getCode());
		template.setSn("T12-TPL");
		// Changing only the case of the sn is accepted and stored as given. Any other change of sn
		// is refused with 100000002.
		assertTrue(portalTemplateService.edit(template).getSuccess());
		assertEquals("T12-TPL", portalTemplateService.findById(template.getId()).getSn());
		template.setSn("t12-other");
		assertEquals(100000002, portalTemplateService.edit(template).getCode());

		Org org = new Org();
		org.setSn("T12PORG");
		org.setName("T12 portal org");
		// The org is saved as a root, with parent -1 and no org type set.
		org.setParentId(-1L);
		orgService.save(org);
		orgService.authOrgPortalTemplate(org.getId(), template.getId());
		// While the org holds the template, removing the template is refused with 100000003. Once
		// the org's authorisation is cancelled, the removal succeeds.
		assertEquals(100000003, portalTemplateService.removeByIds(new Long[] { template.getId() }).getCode());
		orgService.cancelAuthOrgPortalTemplate(org.getId());
		assertTrue(portalTemplateService.removeByIds(new Long[] { template.getId() }).getSuccess());
		assertNull(portalTemplateService.findById(template.getId()));
	}
}
