/*
 * Directive that runs the sql parameter through JdbcService.findList and exposes the rows, each a
 * map of column to value, as a collection variable named by id. When id or sql is absent, nothing
 * is queried or set.
 */
package com.brasarix.iam.tld;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.CollectionModel;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class JDBCDirectiveModel extends BaseDirectiveModel {

	public static final String TLD_NAME = "JDBC";

	@SuppressWarnings("rawtypes")
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {

		if (params == null) {
			return;
		}

		if (params.get("id") != null && params.get("sql") != null) {
			List<Map<String, Object>> list = jdbcSerivce.findList(params.get("sql").toString());

			env.setVariable(params.get("id").toString(), new CollectionModel(list, new BeansWrapper()));
		} 
	}


}
