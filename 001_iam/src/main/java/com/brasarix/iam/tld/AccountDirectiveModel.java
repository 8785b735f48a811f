/*
 * Directive registered under ACCOUNT whose execute has an empty body, so using it in a template
 * writes nothing and sets no variable.
 */
package com.brasarix.iam.tld;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

public class AccountDirectiveModel extends BaseDirectiveModel{

	public static final String TLD_NAME = "ACCOUNT";

	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {

	}
}
