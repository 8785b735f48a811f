/*
 * Holds portal settings: four Long columns store image ids for three login slides and a logo, and
 * four Image fields without @DBField carry image objects alongside them. Each Image field pairs by
 * name with a Long column, such as loginSlide1Image with loginSlideImage1. Nothing in this class
 * keeps a pair in step, so setting one side leaves the other unchanged until the Image is written
 * out and its id copied back into the Long column.
 */
package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.iam.model.im.Image;

/**
 * 门户配置，图片字段保存 IM_IMAGE.OID
 */
@DBTable("PORTAL_SETTING_MANAGE")
public class PortalSettingManage extends BaseModel {
	@DBField(isKey = true, name = "ID")
	private Long id;
	@DBField(name = "LOGIN_SLIDE_IMAGE1")
	private Long loginSlideImage1;
	@DBField(name = "LOGIN_SLIDE_IMAGE2")
	private Long loginSlideImage2;
	@DBField(name = "LOGIN_SLIDE_IMAGE3")
	private Long loginSlideImage3;
	/**
	 * logoImage is the logo's image id; logo1Image below pairs with it.
	 */
	@DBField(name = "LOGO_IMAGE")
	private Long logoImage;
	/** 上传的图片，保存时写入 IM_IMAGE */
	private Image loginSlide1Image;
	private Image loginSlide2Image;
	private Image loginSlide3Image;
	/**
	 * Pairs with logoImage; like the slide images, it is not a mapped column.
	 */
	private Image logo1Image;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getLoginSlideImage1() {
		return loginSlideImage1;
	}

	public void setLoginSlideImage1(Long loginSlideImage1) {
		this.loginSlideImage1 = loginSlideImage1;
	}

	public Long getLoginSlideImage2() {
		return loginSlideImage2;
	}

	public void setLoginSlideImage2(Long loginSlideImage2) {
		this.loginSlideImage2 = loginSlideImage2;
	}

	public Long getLoginSlideImage3() {
		return loginSlideImage3;
	}

	public void setLoginSlideImage3(Long loginSlideImage3) {
		this.loginSlideImage3 = loginSlideImage3;
	}

	public Long getLogoImage() {
		return logoImage;
	}

	public void setLogoImage(Long logoImage) {
		this.logoImage = logoImage;
	}

	public Image getLoginSlide1Image() {
		return loginSlide1Image;
	}

	/**
	 * Setting an Image does not touch loginSlideImage1; that id changes only through its own
	 * setter.
	 */
	public void setLoginSlide1Image(Image loginSlide1Image) {
		this.loginSlide1Image = loginSlide1Image;
	}

	public Image getLoginSlide2Image() {
		return loginSlide2Image;
	}

	public void setLoginSlide2Image(Image loginSlide2Image) {
		this.loginSlide2Image = loginSlide2Image;
	}

	public Image getLoginSlide3Image() {
		return loginSlide3Image;
	}

	public void setLoginSlide3Image(Image loginSlide3Image) {
		this.loginSlide3Image = loginSlide3Image;
	}

	public Image getLogo1Image() {
		return logo1Image;
	}

	public void setLogo1Image(Image logo1Image) {
		this.logo1Image = logo1Image;
	}
}
