/*
 * Directive that sends an HTTP request and stores the response body, or one regex capture from it,
 * as a template variable named by id. execute turns headerStr JSON into a header map, calls
 * HttpUtil with POST or GET, and passes the body through parseResult. Nothing is set when params,
 * id, type or action is missing.
 */
package com.brasarix.iam.tld;

import com.brasarix.core.util.HttpUtil;
import com.brasarix.core.util.StringUtils;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.StringModel;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

/**
 *
 * 发送http请求<br>
 * <b>参数说明</b><br>
 * 1、id 存储后的变量名称<br>
 * 2、type 请求类型 POST或GET<br>
 * 3、action 请求地址<br>
 * 4、paramStr 参数<br>
 * 5、headerStr Header内容，json格式<br>
 * 6、resultRegex 正则解析<br>
 * 7、urlencode 对解析结果进行url编码<br>
 *
 */
public class HttpDirectiveModel extends BaseDirectiveModel {

	public static final String TLD_NAME = "HTTP";

	@SuppressWarnings("deprecation")
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {

		if (params == null || params.get("id") == null || params.get("type") == null || params.get("action") == null) {
			return;
		}

		String id =StringUtils.getString(params.get("id"));
		String type = StringUtils.getString(params.get("type"));
		String action = StringUtils.getString(params.get("action"));
		String paramStr = StringUtils.getString(params.get("paramStr"));
		String headerStr = StringUtils.getString(params.get("headerStr"));
		String resultRegex = StringUtils.getString(params.get("resultRegex"));

		Map<String,String> headers =new HashMap<String, String>();
		
		// Headers are parsed only from non-empty text; each top-level key becomes a header whose
		// value is read as a string, e.g. {"Accept":"text/plain"}.
		if (headerStr.length()>0) {
			JSONObject hds=JSONObject.fromObject(headerStr);
			Iterator<String> it = hds.keys();
			while (it.hasNext()) {
				String h = it.next();
				headers.put(h, hds.getString(h));
			}
		}

		String resultStr;
		// Only the exact text "POST" sends a POST; any other type, including "post", issues a GET
		// and ignores paramStr.
		if (type.equals("POST")) {
			resultStr = HttpUtil.POST_API(action, paramStr,headers);
		} else {
			resultStr = HttpUtil.GET_API(action,headers);
		}

		// Whether urlencode is present, not its value, decides whether the capture is URL-encoded.
		env.setVariable(id, new StringModel(parseResult(resultStr, resultRegex, params.get("urlencode")), new BeansWrapper()));

	}


	private String parseResult(String content, String regex, Object urlencode) {
		
		// With an empty regex the whole body is stored unchanged.
		if (regex.length()==0) {
			return content;
		}
		try {
			Matcher m = Pattern.compile(regex).matcher(content);
			// Only the first match's group 1 is used, e.g. "token=(\\w+)" on "a token=xyz" yields
			// "xyz"; no match stores the empty string.
			if (!m.find()) {
				return "";
			}
			return (urlencode != null) ? URLEncoder.encode(m.group(1), "UTF-8") : m.group(1);
		} catch (Exception e) {
			// An invalid pattern, a missing group 1 or an encoding failure is logged, and the raw
			// body is stored instead.
			log.error("解析http请求异常", e);
		}

		return content;
	}
}
