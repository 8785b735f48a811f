package com.brasarix.iam.dao;

import com.brasarix.iam.model.portal.Notice;

/**
 * 公告管理Dao
 */
public interface PortalNoticeDao extends BaseDao<Notice, Long> {

}
