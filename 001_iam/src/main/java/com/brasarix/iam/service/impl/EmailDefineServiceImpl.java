/*
 * Stores mail definitions. A save is refused when the sn already exists in the same company, and
 * an edit is refused when it would change the stored sn. Both paths stamp createTime before
 * handing over to the base service.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.EmailDefineDao;
import com.brasarix.iam.model.sys.EmailDefine;
import com.brasarix.iam.service.EmailDefineService;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysEmailDefineService")
public class EmailDefineServiceImpl extends BaseServiceImpl<EmailDefine, Long> implements
        EmailDefineService {

    private EmailDefineDao emailDefineDao;

    @Resource
    public void setEmailDefineDao(EmailDefineDao emailDefineDao) {
        this.emailDefineDao = emailDefineDao;
        super.baseDao = emailDefineDao;
    }

    @Override
    public ResultCode edit(EmailDefine entity) {
        EmailDefine oldEntity = super.findById(entity.getId());
        // The code may differ from the stored one only in letter case; a null code on either side
        // throws. A missing id goes on to the base edit, which reports it.
        if(oldEntity != null && !oldEntity.getSn().toLowerCase().equals(entity.getSn().toLowerCase())){
            return new ResultCode(100000002, "编号不允许更新!");
        }
        // createTime is reset on every edit as well as on save, so it holds the time of the last
        // write.
        entity.setCreateTime(new Date());
        return super.edit(entity);
    }

    @Override
    public ResultCode save(EmailDefine entity) {
        EmailDefine parame = new EmailDefine();
        parame.setSn(entity.getSn());
        parame.setCompanySn(entity.getCompanySn());
        // The probe has only sn and companySn set, so a duplicate code is only refused within the
        // same company.
        EmailDefine result = emailDefineDao.findByObject(parame);
        if (result != null){
            return new ResultCode(100000003, "编号已存在!");
        } else {
            entity.setCreateTime(new Date());
            return super.save(entity);
        }
    }
}
