/*
 * Gives the EmailDefine model the inherited MyBatis operations under the sysEmailDefine statement
 * namespace.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.EmailDefineDao;
import com.brasarix.iam.model.sys.EmailDefine;

import org.springframework.stereotype.Repository;

@Repository
public class EmailDefineDaoImpl extends BaseDaoImpl<EmailDefine, Long> implements EmailDefineDao {

}
