/*
 * Base service for Image records with no extra rules. Its setter points both imageDao and the
 * inherited baseDao, used by every inherited method, at the injected DAO.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.ImageDao;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.service.ImageService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("imageService")
public class ImageServiceImpl extends BaseServiceImpl<Image, Long> implements
		ImageService {

	private ImageDao imageDao;

	@Resource
	public void setImageDao(ImageDao imageDao) {
		this.imageDao = imageDao;
		super.baseDao = imageDao;
	}
}
