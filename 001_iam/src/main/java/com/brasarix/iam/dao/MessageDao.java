package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Message;

/**
 * 消息Dao
 */
public interface MessageDao extends BaseDao<Message, Long> {

}
