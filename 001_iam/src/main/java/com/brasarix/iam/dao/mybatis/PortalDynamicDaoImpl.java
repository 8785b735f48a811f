/*
 * Spring repository for portal Dynamic records with Long keys, relying wholly on BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.PortalDynamicDao;
import com.brasarix.iam.model.portal.Dynamic;

import org.springframework.stereotype.Repository;

@Repository
public class PortalDynamicDaoImpl extends BaseDaoImpl<Dynamic, Long> implements PortalDynamicDao{

}
