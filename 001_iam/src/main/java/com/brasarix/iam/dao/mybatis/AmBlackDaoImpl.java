/*
 * Provides the generic MyBatis DAO operations for Black entities with Long ids.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmBlackDao;
import com.brasarix.iam.model.am.Black;

import org.springframework.stereotype.Repository;

@Repository
public class AmBlackDaoImpl extends BaseDaoImpl<Black, Long> implements AmBlackDao {

}
