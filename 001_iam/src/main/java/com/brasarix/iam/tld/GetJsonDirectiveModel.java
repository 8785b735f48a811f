/*
 * A FreeMarker directive that parses the "content" parameter as JSON and stores the wrapped result
 * as a template variable named by "id", for later template code to read.
 */
package com.brasarix.iam.tld;

import freemarker.core.Environment;
import freemarker.template.DefaultObjectWrapperBuilder;
import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 解析json字符串<br>
 * <b>参数说明</b><br>
 * 1、id 存储后的变量名称<br>
 * 2、content json字符串（对象或数组）<br>
 */
public class GetJsonDirectiveModel extends BaseDirectiveModel {

	/**
	 * One wrapper is built once and shared by every call.
	 */
	private static final ObjectWrapper WRAPPER = new DefaultObjectWrapperBuilder(freemarker.template.Configuration.VERSION_2_3_32).build();

	@SuppressWarnings("rawtypes")
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		// If either parameter is missing, the directive quietly does nothing and sets no variable.
		if (params == null || params.get("id") == null || params.get("content") == null) {
			return;
		}
		String content = params.get("content").toString().trim();
		// After trimming, a leading "[" selects an array; anything else is parsed as an object,
		// e.g. "[1,2]" gives a JSONArray.
		Object json = content.startsWith("[") ? JSONArray.fromObject(content) : JSONObject.fromObject(content);
		env.setVariable(params.get("id").toString(), WRAPPER.wrap(json));
	}
}
