/*
 * Keeps a function entry in step with each LogConfig. Saving a config creates a child Func under a
 * parent chosen by the config's type. Removing a config deletes every Func whose methodName equals
 * the config id.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.dao.SysFuncDao;
import com.brasarix.iam.dao.SysLogConfigDao;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.LogConfig;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class SysLogConfigDaoImpl extends BaseDaoImpl<LogConfig, Long> implements SysLogConfigDao {

    /**
     * The function DAO is injected lazily, as a proxy resolved on first use.
     */
    @Resource
    @Lazy
    private SysFuncDao sysFuncDao;

    @Override
    public void save(LogConfig entity) {
        // The config is saved first because its id becomes the function's methodName.
        super.save(entity);
        Func sysFunc=new Func();
        sysFunc.setCompanySn(CurrentAccount.getCurrentAccount().getCompanySn());
        // Type 1 looks up the parent with sn "10"; any other type, including null, uses "12". The
        // lookup is limited to the current company. The first match is taken, and findList must
        // return at least one row.
        if(entity.getType()!=null && entity.getType()==1) {
            sysFunc.setSn("10");
        }
        else {
            sysFunc.setSn("12");
        }
        sysFunc.setParentId(sysFuncDao.findList(sysFunc).get(0).getId());
        // The sn was only a lookup key for the parent and is now overwritten with the config's own
        // sn.
        sysFunc.setSn(entity.getSn());
        sysFunc.setName(entity.getName());
        sysFunc.setClazzName("com.brasarix.iam.cam.action.audit.AuditAction");
        sysFunc.setMethodName(entity.getId()+"");
        sysFunc.setSortNum("10000");
        sysFuncDao.save(sysFunc);
    }

    @Override
    public void removeById(Long id){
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
