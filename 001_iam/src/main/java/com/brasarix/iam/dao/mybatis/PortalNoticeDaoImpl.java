/*
 * Spring repository for portal Notice records with Long keys, relying wholly on BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.PortalNoticeDao;
import com.brasarix.iam.model.portal.Notice;

import org.springframework.stereotype.Repository;

@Repository
public class PortalNoticeDaoImpl extends BaseDaoImpl<Notice, Long> implements PortalNoticeDao{

}
