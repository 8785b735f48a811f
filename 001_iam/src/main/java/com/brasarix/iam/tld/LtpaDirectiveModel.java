/*
 * Directive that builds an LTPA token from the password parameter and a fixed property set. It
 * stores the token in the template variable "token" and optionally writes it to the output. Any
 * call with non-null params generates a token, whether or not password is given.
 */
package com.brasarix.iam.tld;

import com.brasarix.core.ltpa.LtpaTokenManager;
import com.brasarix.core.util.StringUtils;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.StringModel;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

/**
 * 与Domino集成使用 生成LTPATOKEN
 */
@SuppressWarnings("deprecation")
public class LtpaDirectiveModel extends BaseDirectiveModel {

	public static final String TLD_NAME = "LTPA";

	@SuppressWarnings("rawtypes")
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		if (params != null) {

			String password = StringUtils.getString(params.get("password"));
			String isPrint = StringUtils.getString(params.get("isPrint"));

			// The properties are rebuilt on each call and serialised with toString into the JSON
			// text that LtpaTokenManager.generate receives, together with the mode "OTP".
			// token.expiration is passed as the string "30", and the manager decides its unit.
			JSONObject properties = new JSONObject();
			properties.put("cookie.domain", ".sso.example");
			properties.put("otp.domino.secret", "<OTP_DOMINO_SECRET>");
			properties.put("openid.domino.secret", "<OPENID_DOMINO_SECRET>");
			properties.put("token.expiration", "30");
			properties.put("email.domino.secret", "<EMAIL_DOMINO_SECRET>");
			properties.put("domino.secret", "<DOMINO_SECRET>");
			String token = LtpaTokenManager.generate(password, properties.toString(), "OTP").toString();
			// The variable name is fixed, so a second use in the same template replaces the
			// earlier token.
			env.setVariable("token", new StringModel(token, new BeansWrapper()));
			// Output is written only when isPrint equals "true" ignoring case; otherwise the token
			// is available only through the variable.
			if (isPrint.toLowerCase().equals("true")) {
				env.getOut().write(token);
			}
		}
	}
	

	private String parseResult(String content, String regex, Object urlencode) {
		
		if (regex.length()==0) {
			return content;
		}
		try {
			Matcher m = Pattern.compile(regex).matcher(content);
			if (!m.find()) {
				return "";
			}
			return (urlencode != null) ? URLEncoder.encode(m.group(1), "UTF-8") : m.group(1);
		} catch (Exception e) {
			log.error("解析http请求异常", e);
		}

		return content;
	}
}
