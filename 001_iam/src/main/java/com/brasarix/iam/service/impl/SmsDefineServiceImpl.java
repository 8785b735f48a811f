/*
 * Manages SMS content definitions. A definition's sn is unique per company on save and may change
 * only in letter case on edit, and createTime is set once at creation.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.SmsDefineDao;
import com.brasarix.iam.model.sys.SmsDefine;
import com.brasarix.iam.service.SmsDefineService;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 短信内容定义的Service实现类
 */
@Service("sysSmsDefineService")
public class SmsDefineServiceImpl extends BaseServiceImpl<SmsDefine, Long> implements SmsDefineService {
    private SmsDefineDao smsDefineDao;

    @Resource
    public void setSmsDefineDao(SmsDefineDao smsDefineDao) {
        this.smsDefineDao = smsDefineDao;
        this.baseDao = smsDefineDao;
    }


    @Override
    public ResultCode edit(SmsDefine entity) {
        // Only case changes to sn pass this check. createTime keeps the stored creation time; a
        // missing id goes on to the base edit, which reports it.
        SmsDefine oldModel = super.findById(entity.getId());
        if (oldModel != null && !oldModel.getSn().toLowerCase().equals(entity.getSn().toLowerCase())) {
            return new ResultCode(100000002, "编号不允许更新!");
        }
        entity.setCreateTime(oldModel != null ? oldModel.getCreateTime() : null);
        return super.edit(entity);
    }

    @Override
    public ResultCode save(SmsDefine entity) {
        // The duplicate check uses sn and company sn. Only when no match is found is createTime
        // stamped and the row inserted, so a rejected save leaves the entity unchanged.
        SmsDefine condition = new SmsDefine();
        condition.setSn(entity.getSn());
        condition.setCompanySn(entity.getCompanySn());
        if (smsDefineDao.findByObject(condition) != null) {
            return new ResultCode(100000003, "编号已存在!");
        }
        entity.setCreateTime(new Date());
        return super.save(entity);
    }
}
