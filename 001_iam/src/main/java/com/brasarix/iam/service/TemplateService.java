package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Template;

/**
 * 模板配置业务接口
 */
public interface TemplateService extends BaseService<Template, Long> {

}
