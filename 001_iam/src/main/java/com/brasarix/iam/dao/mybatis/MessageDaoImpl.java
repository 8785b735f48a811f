/*
 * Spring repository for Message entities, using only inherited BaseDaoImpl operations keyed by
 * Long.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.MessageDao;
import com.brasarix.iam.model.sys.Message;

import org.springframework.stereotype.Repository;

@Repository
public class MessageDaoImpl extends BaseDaoImpl<Message,Long> implements MessageDao {
}
