/*
 * Keeps a function entry in step with each ReportConfig. On save, it adds a Func under the
 * function whose sn is AUDIT_REPORT_MANAGER. On removal, it deletes every Func whose methodName
 * holds the config id.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysFuncDao;
import com.brasarix.iam.dao.SysReportConfigDao;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.ReportConfig;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class SysReportConfigDaoImpl extends BaseDaoImpl<ReportConfig, Long> implements SysReportConfigDao {

    @Resource
    @Lazy
    private SysFuncDao sysFuncDao;

    @Override
    public void save(ReportConfig entity) {
        // The config is saved first so that its id is available for methodName.
        super.save(entity);
        Func sysFuncQuery = new Func();
        // This parent lookup sets no company serial, unlike the log-config version. The first row
        // that findList returns becomes the parent.
        sysFuncQuery.setSn("AUDIT_REPORT_MANAGER");
        Func sysFunc=new Func();
        sysFunc.setSn(entity.getSn());
        sysFunc.setName(entity.getName());
        sysFunc.setParentId(sysFuncDao.findList(sysFuncQuery).get(0).getId());
        sysFunc.setClazzName("com.brasarix.iam.cam.action.audit.AuditAction");
        sysFunc.setMethodName(entity.getId()+"");
        sysFunc.setSortNum("10000");
        sysFuncDao.save(sysFunc);
    }

    @Override
    public void removeById(Long id){
        // The config row is removed before its functions. Every Func carrying this id as
        // methodName is then deleted one by one.
        super.removeById(id);
        Func sysFunc =new Func();
        sysFunc.setMethodName(id+"");
        List<Func> funcs=sysFuncDao.findList(sysFunc);
        if(funcs!=null) {
            for (Func func : funcs) {
                sysFuncDao.removeById(func.getId());
            }
        }
    }
}
