/*
 * Keeps image contents as files named by image oid under a root directory. The root is
 * SysConfigCache.SYS_APP_IMAGE_CACHE_URL or, when that is empty, the configured temp directory.
 * loadAll writes each stored image. readAppImageFor streams the file into the given output; when
 * the file is missing, it reloads the image from the service and retries. Attempts are counted per
 * oid in the shared failMap until the limit is reached, after which default.png is written and the
 * stream closed.
 */
package com.brasarix.iam.cache;

import com.brasarix.core.util.ByteArrayJarClassLoader;
import com.brasarix.core.util.FileUtil;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.model.im.Image;
import com.brasarix.iam.service.ImageService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 图片服务缓存
 */
@Component("imageCache")
public class ImageCache extends BaseCache {
	/**
	 * Number of reloads allowed per oid before the default image is sent.
	 */
	private static final Integer failNumber = 3;
	/**
	 * Failure counts are static and shared by all threads, hence synchronized, and an entry is
	 * cleared only once the file exists.
	 */
	private static Map<Long, Integer> failMap = Collections.synchronizedMap(new HashMap<Long, Integer>());
	@Resource
	private ImageService imageService;

	@Value("${com.brasarix.file.upload.tempdir}")
	private String path;

	@Override
	public void loadAll() {
		List<Image> images = imageService.findAll();
		if (images != null) {
			for (Image image : images) {
				loadImage(image);
			}
		}
		log.info("载入系统图片完成");
	}

	public void loadImage(Long oid) {
		Image queryImage = new Image();
		queryImage.setOid(oid);
		loadImage(imageService.findByObject(queryImage));
	}

	public void loadImage(Image image) {
		String rootPath = SysConfigCache.SYS_APP_IMAGE_CACHE_URL;
		if (StringUtils.isEmpty(rootPath)) {
			rootPath = path;
		}
		if (image != null) {
			try {
				// An existing file is deleted first so the new content replaces it completely.
				if (new File(rootPath + "/" + image.getOid()).exists()) {
					new File(rootPath + "/" + image.getOid()).delete();
				}
				FileUtil.writer(rootPath + "/" + image.getOid(), image.getContent());
			} catch (IOException e) {
				log.error("cache writer app icon error", e);
			}
		}
	}

	public void readAppImage(OutputStream os, Long oid) {
		readAppImageFor(os, oid);
	}

	/**
	 * 读取图片文件内容
	 */
	public void readAppImageFor(OutputStream os, Long oid) {
		String rootPath = SysConfigCache.SYS_APP_IMAGE_CACHE_URL;
		if (StringUtils.isEmpty(rootPath)) {
			rootPath = path;
		}
		try {
			Integer fails = failMap.get(oid);
			if (new File(rootPath + "/" + oid).exists()) {
				failMap.remove(oid);
				FileUtil.read(rootPath + "/" + oid, os);
			} else if (fails == null) {
				failMap.put(oid, 1);
				loadImage(oid);
				readAppImageFor(os, oid);
			} else if (failNumber.intValue() != fails.intValue()) {
				failMap.put(oid, fails + 1);
				loadImage(oid);
				readAppImageFor(os, oid);
			} else {
				os.write(ByteArrayJarClassLoader.loadImage(rootPath + "/default.png"));
				os.close();

			}
		} catch (IOException e) {
			log.error("cache read app icon error", e);

		}
	}
}
