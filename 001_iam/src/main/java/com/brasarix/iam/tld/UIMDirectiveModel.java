/*
 * Directive that chooses a transform by the type parameter and usually writes the result to the
 * template output. PINYIN is handled first. With password present, type selects an encode, hash or
 * decode, and a null type or uimdecode decodes. Without password, only jwtGenerateToken is
 * handled.
 */
package com.brasarix.iam.tld;

import com.brasarix.core.security.Base64;
import com.brasarix.core.security.Md5;
import com.brasarix.core.security.ShiroUtils;
import com.brasarix.core.security.UIM;
import com.brasarix.core.util.ChineseCharacterUtil;
import com.brasarix.core.util.JWTUtil;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.StringModel;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

public class UIMDirectiveModel extends BaseDirectiveModel {

	public static final String TLD_NAME = "UIM";

	@SuppressWarnings("rawtypes")
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		if (params == null) {
			return;
		}
		// type为pinyin方法 将中文转拼音 参数content为需要转码的字符串
		Object type = params.get("type");
		// PINYIN is matched ignoring case, while every other type must match exactly; content must
		// be present because toString is called on it.
		if (type != null && type.toString().equalsIgnoreCase("PINYIN")) {
			env.getOut().write(ChineseCharacterUtil.convertHanzi2Pinyin(params.get("content").toString(), true));
			return;
		}

		if (params.get("password") != null) {
			// With a password and any type other than uimdecode, the chain below runs; a type
			// matching none of its names, such as "UIMENCODE", writes nothing.
			if (type != null && !type.toString().equals("uimdecode")) {
				// The base64 and md5 branches work on the password's UTF-8 bytes; uim2md5 and
				// uim2shiro first UIM-decode it, and uim2shiro salts with salf or the literal
				// "sense" when salf is absent.
				if (type.toString().equals("uimencode")) {
					// type为uimencode方法 给定明文，加密输出
					env.getOut().write(UIM.encode(params.get("password").toString()));
				} else if (type.toString().equals("base64decode")) {
					// type为base64decode方法 给定base64加密的密文解码成明文，输出到页面
					env.getOut().write(new String(Base64.decode(params.get("password").toString().getBytes("UTF-8")), "UTF-8"));
				} else if (type.toString().equals("base64encode")) {
					// type为base64encode方法 给定明文，base64加密输出
					env.getOut().write(new String(Base64.encode(params.get("password").toString().getBytes("UTF-8")), "UTF-8"));
				} else if (type.toString().equals("md5encode")) {
					// type为md5encode方法 给定明文，md5输出
					env.getOut().write(Md5.encode(params.get("password").toString().getBytes("UTF-8")));
				} else if (type.toString().equals("uim2md5")) {
					// type为uim2md5方法 解码后的密码基于md5方法输出
					env.getOut().write(Md5.encode(UIM.decode(params.get("password").toString()).getBytes("UTF-8")));
				} else if (type.toString().equals("uim2shiro")) {
					// 基于shiro算法输出sha256加密
					env.getOut().write(ShiroUtils.sha256(UIM.decode(params.get("password").toString()), (params.get("salf") == null ? "sense" : params.get("salf")
						.toString())));
				}
			} else if (params.get("noprint") != null) {
				// type为空或uimdecode 给定加密的密文解码成明文，noprint控制是否输出
				env.setVariable("uimdecodepwd", new StringModel(UIM.decode(params.get("password").toString()), new BeansWrapper()));
			} else {
				// Without noprint the decoded password is written to the output; with noprint
				// present, whatever its value, it is stored in uimdecodepwd instead.
				env.getOut().write(UIM.decode(params.get("password").toString()));
			}
		} else {
			// jwt加密
			if (params.get("type") != null && params.get("type").toString().equals("jwtGenerateToken")) {
				// expired is added to System.currentTimeMillis, so it counts milliseconds; e.g.
				// 60000 sets the expiry one minute ahead. expired, secretKey and payload must all
				// be present.
				long expired = Long.valueOf(params.get("expired").toString());
				String secretKey = params.get("secretKey").toString();
				String payload = params.get("payload").toString();
				env.getOut().write(JWTUtil.generateToken(payload, secretKey, System.currentTimeMillis() + expired));
			}
		}
	}
}
