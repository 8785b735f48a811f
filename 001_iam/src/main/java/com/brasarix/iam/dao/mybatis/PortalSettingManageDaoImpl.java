/*
 * Stores portal settings together with up to four uploaded images: three login slides and a logo.
 * Each slot pairs an incoming image payload with an id field on the settings row. Save and edit
 * give each supplied image a fresh sequence id and store it through ImageDao via the inherited
 * saveImage, and only then write the settings row. Edit also deletes the image being replaced and
 * keeps the ids of slots left unchanged.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.ImageDao;
import com.brasarix.iam.dao.PortalSettingManageDao;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.model.sys.PortalSettingManage;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class PortalSettingManageDaoImpl extends BaseDaoImpl<PortalSettingManage, Long> implements PortalSettingManageDao {
	@Resource
	@Lazy
	private ImageDao imageDao;

	@Override
	public void save(PortalSettingManage entity) {
		// 登录轮播图1
		if (entity.getLoginSlide1Image() != null) {
			// A non-null payload means a new upload: the slot gets a new id from getSeqId, and
			// saveImage stores the image under that id before the row is written.
			entity.setLoginSlideImage1(Long.valueOf(getSeqId()));
			super.saveImage(entity.getLoginSlideImage1(), entity.getLoginSlide1Image(), imageDao);
		}
		// 登录轮播图2
		if (entity.getLoginSlide2Image() != null) {
			entity.setLoginSlideImage2(Long.valueOf(getSeqId()));
			super.saveImage(entity.getLoginSlideImage2(), entity.getLoginSlide2Image(), imageDao);
		}
		// 登录轮播图3
		if (entity.getLoginSlide3Image() != null) {
			entity.setLoginSlideImage3(Long.valueOf(getSeqId()));
			super.saveImage(entity.getLoginSlideImage3(), entity.getLoginSlide3Image(), imageDao);
		}
		// Logo图标
		if (entity.getLogo1Image() != null) {
			entity.setLogoImage(Long.valueOf(getSeqId()));
			super.saveImage(entity.getLogoImage(), entity.getLogo1Image(), imageDao);
		}

		super.save(entity);
	}

	@Override
	public void edit(PortalSettingManage entity) {
		// Reads the stored row first; its image ids are used unconditionally below, so the id must
		// refer to an existing record.
		PortalSettingManage oldentity = this.findById(entity.getId());

		// 登录轮播图1
		if (entity.getLoginSlide1Image() != null) {
			entity.setLoginSlideImage1(Long.valueOf(getSeqId()));
			super.saveImage(entity.getLoginSlideImage1(), entity.getLoginSlide1Image(), imageDao);
			// The old image is deleted only after the new one is saved, and only if the slot held
			// one.
			if (oldentity.getLoginSlideImage1() != null) {
				removeImage(oldentity.getLoginSlideImage1());
			}
		} else {
			// No new upload for this slot: the stored id is copied back so the edit does not clear
			// the link to the existing image.
			entity.setLoginSlideImage1(oldentity.getLoginSlideImage1());
		}

		// 登录轮播图2
		if (entity.getLoginSlide2Image() != null) {
			entity.setLoginSlideImage2(Long.valueOf(getSeqId()));
			super.saveImage(entity.getLoginSlideImage2(), entity.getLoginSlide2Image(), imageDao);
			if (oldentity.getLoginSlideImage2() != null) {
				removeImage(oldentity.getLoginSlideImage2());
			}
		} else {
			entity.setLoginSlideImage2(oldentity.getLoginSlideImage2());
		}

		// 登录轮播图3
		if (entity.getLoginSlide3Image() != null) {
			entity.setLoginSlideImage3(Long.valueOf(getSeqId()));
			super.saveImage(entity.getLoginSlideImage3(), entity.getLoginSlide3Image(), imageDao);
			if (oldentity.getLoginSlideImage3() != null) {
				removeImage(oldentity.getLoginSlideImage3());
			}
		} else {
			entity.setLoginSlideImage3(oldentity.getLoginSlideImage3());
		}

		// Logo图标
		if (entity.getLogo1Image() != null) {
			entity.setLogoImage(Long.valueOf(getSeqId()));
			super.saveImage(entity.getLogoImage(), entity.getLogo1Image(), imageDao);
			if (oldentity.getLogoImage() != null) {
				removeImage(oldentity.getLogoImage());
			}
		} else {
			entity.setLogoImage(oldentity.getLogoImage());
		}

		super.edit(entity);
	}

	/**
	 * 删除image
	 *
	 * @param oid
	 *            原图片id
	 */
	public void removeImage(Long oid) {
		// Finds the image by its oid, the id kept on the settings row, and deletes it by its own
		// primary id; if no image matches, nothing is removed.
		Image queryImage = new Image();
		queryImage.setOid(oid);
		Image editImage = imageDao.findByObject(queryImage);
		if (editImage != null) {
			imageDao.removeById(editImage.getId());
		}
	}

}
