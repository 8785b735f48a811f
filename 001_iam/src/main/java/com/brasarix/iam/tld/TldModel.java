/*
 * Keeps one prototype of each directive, keyed by its template name, and hands out copies for each
 * company. Spring injects the JdbcService through setJdbcService, which pushes it into every
 * prototype before getBasicTld clones them through getInstance. Each copy therefore carries the
 * service along with the requested companySn.
 */
package com.brasarix.iam.tld;

import com.brasarix.iam.service.JdbcService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * tld model模块
 *
 */
@Component("tldModel")
public class TldModel {

	private Map<String, BaseDirectiveModel> modelMap = new HashMap<String, BaseDirectiveModel>(){
		
		{
			put(JDBCDirectiveModel.TLD_NAME, new JDBCDirectiveModel());
			put(UIMDirectiveModel.TLD_NAME, new UIMDirectiveModel());
			// This is the only entry keyed by a literal rather than a TLD_NAME constant, so
			// templates call it as getJSON.
			put("getJSON", new GetJsonDirectiveModel());
			put(HttpDirectiveModel.TLD_NAME, new HttpDirectiveModel());
			put(UserDirectiveModel.TLD_NAME, new UserDirectiveModel());
			put(OrgDirectiveModel.TLD_NAME, new OrgDirectiveModel());
			put(AccountDirectiveModel.TLD_NAME, new AccountDirectiveModel());
			put(LtpaDirectiveModel.TLD_NAME, new LtpaDirectiveModel());

		}
	};

	/**
	 * 初始化属性
	 */
	@Resource
	public void setJdbcService(JdbcService jdbcService) {
		for (BaseDirectiveModel model : modelMap.values()) {
			model.setJdbcService(jdbcService);
		}
	}

	/**
	 * 获取基础TLD（不带公司编号）
	 */
	public Map<String, Object> getBasicTld() {
		
		// Passing null leaves companySn null in every copy, which the ORG and USER queries then
		// concatenate as the text 'null'.
		return getBasicTld(null);
	}

	/**
	 * 按公司编号获取基础TLD
	 * 
	 * @param companySn
	 * @return
	 */
	public Map<String,Object> getBasicTld(String companySn) {

		Map<String,Object> params = new HashMap<String, Object>();
		for (Map.Entry<String, BaseDirectiveModel> entry : modelMap.entrySet()) {
			// Every call builds a new map of fresh copies, so companySn set for one caller does
			// not reach another, unless cloning failed and the prototype was returned.
			params.put(entry.getKey(), entry.getValue().getInstance(companySn));
		}

		return params;
	}
}
