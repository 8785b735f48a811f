/*
 * Spring repository for OrgUser records with Long keys; adds nothing to BaseDaoImpl.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.OrgUserDao;
import com.brasarix.iam.model.im.OrgUser;

import org.springframework.stereotype.Repository;

@Repository
public class OrgUserDaoImpl extends BaseDaoImpl<OrgUser, Long> implements OrgUserDao {

}
