/*
 * Manages portal templates. A template's sn is fixed after creation and unique per company, and a
 * template linked to any organization cannot be deleted.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.OrgDao;
import com.brasarix.iam.dao.PortalTemplateDao;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.sys.PortalTemplate;
import com.brasarix.iam.service.PortalTemplateService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 门户模板管理的Service实现类
 */
@Service("sysPortalTemplateService")
public class PortalTemplateServiceImpl extends BaseServiceImpl<PortalTemplate, Long> implements PortalTemplateService {
    private PortalTemplateDao portalTemplateDao;
    @Resource
    JdbcDao jdbcDao;

    @Resource
    OrgDao orgDao;

    @Resource
    public void setPortalTemplateDao(PortalTemplateDao portalTemplateDao) {
        this.portalTemplateDao = portalTemplateDao;
        this.baseDao = portalTemplateDao;
    }

    @Override
    public ResultCode edit(PortalTemplate entity) {
        PortalTemplate oldModel = super.findById(entity.getId());
        // The sn comparison ignores case, so only a change of letter case passes; the edit then
        // stamps createTime with the current time.
        if (!oldModel.getSn().toLowerCase().equals(entity.getSn().toLowerCase())) {
            return new ResultCode(100000002, "编号不允许更新!");
        }
        entity.setCreateTime(new Date());
        return super.edit(entity);
    }

    @Override
    public ResultCode save(PortalTemplate entity) {
        PortalTemplate condition = new PortalTemplate();
        condition.setSn(entity.getSn());
        condition.setCompanySn(entity.getCompanySn());
        // A template with the same sn and company sn makes save return the duplicate code without
        // inserting.
        if (portalTemplateDao.findByObject(condition) != null) {
            return new ResultCode(100000003, "编号已存在!");
        }
        return super.save(entity);
    }

    /**
     * 判断门户模板类型是否已关联组织
     *
     * @param ids ids
     * @return ResultCode
     */
    @Override
    public ResultCode removeByIds(Long[] ids) {
        // The whole batch is checked before anything is removed. The first linked template stops
        // it, so for ids [3, 4] with 4 linked, template 3 stays too.
        for (Long id : ids) {
            List<Map<String, Object>> list = jdbcDao
                    .findList("SELECT ORG_ID FROM IM_ORG_PORTALTEMPLATE WHERE TEMPLATE_ID=" + id);
            if (list != null && list.size() > 0) {
                // The message names the template and only the first organization found for it.
                Org og = orgDao.findById(Long.valueOf(list.get(0).get("ORG_ID").toString()));
                PortalTemplate oldEn = portalTemplateDao.findById(id);
                return new ResultCode(100000003,
                        "门户模板 [" + oldEn.getName() + "] ,已关联组织[" + og.getName() + "],删除失败");
            }
        }
        return super.removeByIds(ids);
    }

}
