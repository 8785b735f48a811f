/*
 * Directive that loads one user by oid for this copy's companySn, together with org membership,
 * the org SN and the user type's TABLE_NAME. It merges in the row with the same id from that table
 * and exposes the result as a bean variable named by id. Any failure is logged at info level and
 * leaves the variable unset.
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

public class UserDirectiveModel extends BaseDirectiveModel {

	public static final String TLD_NAME = "USER";

	@SuppressWarnings({ "rawtypes", "deprecation" })
	public void execute(Environment env, final Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		if (params == null) {
			return;
		}

		if (params.get("id") != null && params.get("oid") != null) {
			try {
				String sql = "select u.*,ou.ORG_ID,o.SN as ORG_SN,ut.TABLE_NAME from im_user u "
							+ "LEFT JOIN im_org_user ou on u.id=ou.USER_ID left JOIN IM_ORG o on ou.ORG_ID=o.ID "
							+ "left JOIN IM_USER_TYPE ut on u.USER_TYPE_ID=ut.ID where u.id="
							+ Long.valueOf(params.get("oid").toString()) + " and u.COMPANY_SN='" + companySn + "'";
				List<Map<String, Object>> list = jdbcSerivce.findList(sql);

				Map<String, Object> user = null;
				// The joins are LEFT joins, so a user in several orgs yields several rows and
				// ORG_ID and ORG_SN come from whichever row is returned first.
				if (list.size() > 0) {
					user = list.get(0);
					// A user whose type has no TABLE_NAME makes toString throw; the exception is
					// caught below, so no variable is set.
					String tableName = user.get("TABLE_NAME").toString();

					List<Map<String, Object>> extAttrList = jdbcSerivce.findList("select * from " + tableName + " where id="
							+ Long.valueOf(params.get("oid").toString()));

					if (extAttrList.size() > 0) {
						// Columns of the extension row replace same-named keys of the user row,
						// e.g. ID.
						user.putAll(extAttrList.get(0));
					}
					env.setVariable(params.get("id").toString(), new BeanModel(user, new BeansWrapper()));
				}

			} catch (Exception e) {
				log.info("parse error", e);
			}
		}

	}
}
