/*
 * Spring repository for Image entities, using only inherited BaseDaoImpl operations keyed by Long.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.ImageDao;
import com.brasarix.iam.model.im.Image;

import org.springframework.stereotype.Repository;

@Repository
public class ImageDaoImpl extends BaseDaoImpl<Image, Long> implements ImageDao {

}
