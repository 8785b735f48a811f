/*
 * Spring service for Template records that guards the sn: edit refuses any change to it, and save
 * refuses an sn already found for the same companySn. Both checks return a ResultCode instead of
 * throwing, and otherwise hand on to the BaseServiceImpl versions.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.TemplateDao;
import com.brasarix.iam.model.sys.Template;
import com.brasarix.iam.service.TemplateService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysTemplateService")
public class TemplateServiceImpl extends BaseServiceImpl<Template, Long> implements TemplateService {

    private TemplateDao templateDao;

    @Resource
    public void setTemplateDao(TemplateDao templateDao) {
        this.templateDao = templateDao;
        this.baseDao = templateDao;
    }

    @Override
    public ResultCode edit(Template entity) {

        //模板sn不允许更新（忽略大小写比较）
        Template oldModel = super.findById(entity.getId());
        // Both sides are lowercased, so a change of case only, for example ABC to abc, passes this
        // check and goes on to the edit.
        if (!oldModel.getSn().toLowerCase().equals(entity.getSn().toLowerCase())) {
            return new ResultCode(100000002, "编号不允许更新!");
        }

        return super.edit(entity);
    }

    @Override
    public ResultCode save(Template entity) {

        //新增模板sn不能重复
        Template condition = new Template();
        condition.setSn(entity.getSn());
        condition.setCompanySn(entity.getCompanySn());
        Template oldModel = templateDao.findByObject(condition);
        if (oldModel != null) {
            return new ResultCode(100000003, "编号已存在!");
        }

        return super.save(entity);
    }


}
