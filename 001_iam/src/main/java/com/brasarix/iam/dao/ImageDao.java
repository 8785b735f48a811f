package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.Image;

/**
 * 头像信息Dao
 */
public interface ImageDao extends BaseDao<Image, Long> {

}
