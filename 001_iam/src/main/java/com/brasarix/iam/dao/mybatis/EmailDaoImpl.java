/*
 * Gives the Email model the inherited MyBatis operations under the amEmail statement namespace.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.EmailDao;
import com.brasarix.iam.model.am.Email;

import org.springframework.stereotype.Repository;

@Repository
public class EmailDaoImpl extends BaseDaoImpl<Email, Long> implements EmailDao {

}
