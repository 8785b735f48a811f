/*
 * Spring repository for portal Schedules records with Long keys, relying wholly on BaseDaoImpl
 * operations.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.PortalSchedulesDao;
import com.brasarix.iam.model.portal.Schedules;

import org.springframework.stereotype.Repository;

@Repository
public class PortalSchedulesDaoImpl extends BaseDaoImpl<Schedules, Long> implements PortalSchedulesDao{

}
