/*
 * Binds BaseService's CRUD, paging and sync operations to Image with Long keys.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.im.Image;

public interface ImageService extends BaseService<Image, Long> {
}
