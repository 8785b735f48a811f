/*
 * Base for the template directives: it holds the JdbcService that TldModel injects into each
 * prototype and a company number used by the queries. getInstance returns an Object.clone copy
 * carrying the given companySn, so the prototype keeps its own value while copies share its
 * JdbcService reference.
 */
package com.brasarix.iam.tld;

import com.brasarix.iam.service.JdbcService;

import freemarker.template.TemplateDirectiveModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseDirectiveModel implements TemplateDirectiveModel, Cloneable {

	protected Log log = LogFactory.getLog(getClass());

	protected JdbcService jdbcSerivce;

	protected String companySn;

	public void setJdbcService(JdbcService jdbcSerivce) {
		this.jdbcSerivce = jdbcSerivce;
	}

	public void setCompanySn(String companySn) {
		this.companySn = companySn;
	}

	public BaseDirectiveModel getInstance(String companySn) {
		try {
			BaseDirectiveModel model = (BaseDirectiveModel) this.clone();
			model.setCompanySn(companySn);
			return model;
		} catch (CloneNotSupportedException e) {
			// When cloning fails, the prototype itself is returned and its companySn is left
			// unchanged.
			return this;
		}
	}

}
