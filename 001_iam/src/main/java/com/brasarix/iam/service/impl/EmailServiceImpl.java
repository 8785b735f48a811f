/*
 * Base service for Email records with no extra rules. The setter points both emailDao and the
 * inherited baseDao at the injected DAO.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.EmailDao;
import com.brasarix.iam.model.am.Email;
import com.brasarix.iam.service.EmailService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class EmailServiceImpl extends BaseServiceImpl<Email, Long> implements EmailService {

	private EmailDao emailDao;

	@Resource
	public void setEmailDao(EmailDao emailDao) {
		this.emailDao = emailDao;
		super.baseDao = emailDao;
	}

}
