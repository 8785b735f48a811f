/*
 * Base service for Message records with no extra rules. Its setter points both messageDao and the
 * inherited baseDao at the injected DAO.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.MessageDao;
import com.brasarix.iam.model.sys.Message;
import com.brasarix.iam.service.MessageService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysMessageService")
public class MessageServiceImpl extends BaseServiceImpl<Message, Long> implements MessageService {

	private MessageDao messageDao;

	@Resource
	public void setMessageDao(MessageDao messageDao) {
		this.messageDao = messageDao;
		super.baseDao = messageDao;
	}

}
