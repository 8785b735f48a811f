/*
 * Directive that loads one IM_ORG row by oid for this copy's companySn, merges its IM_ORG_ATTR
 * name/value pairs into that row, and exposes it as a bean variable named by id. Both id and oid
 * are required. Any exception is logged at info level and leaves the variable unset.
 */
package com.brasarix.iam.tld;

import freemarker.core.Environment;
import freemarker.ext.beans.BeanModel;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class OrgDirectiveModel extends BaseDirectiveModel {

	public static final String TLD_NAME = "ORG";

	@SuppressWarnings({ "rawtypes", "deprecation" })
	public void execute(Environment env, final Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		if (params == null) {
			return;
		}

		if (params.get("id") != null && params.get("oid") != null) {
			try {
				// Long.valueOf makes oid numeric before concatenation, so non-numeric input throws
				// and is caught below; when companySn is null the condition compares against the
				// text 'null'.
				String sql = "select * from IM_ORG where id=" + Long.valueOf(params.get("oid").toString()) + " and COMPANY_SN='" + companySn + "'";
				List<Map<String, Object>> list = jdbcSerivce.findList(sql);

				Map<String, Object> org = null;
				// When no row matches, the attribute query is skipped and the template sees the
				// variable as undefined.
				if (list.size() > 0) {
					org = list.get(0);

					List<Map<String, Object>> extAttrList = jdbcSerivce.findList("select NAME,VALUE from IM_ORG_ATTR where ORG_ID="+ Long.valueOf(params.get("oid").toString()));

					if (extAttrList.size() > 0) {
						for (Map<String, Object> map : extAttrList) {
							// An attribute NAME equal to an existing key replaces that column's
							// value in the exposed map.
							org.put(map.get("NAME").toString(), map.get("VALUE"));
						}
					}
					env.setVariable(params.get("id").toString(), new BeanModel(org, new BeansWrapper()));
				}

			} catch (Exception e) {
				log.info("parse error", e);
			}
		}

	}
}
