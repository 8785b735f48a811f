/*
 * Manages organization types and keeps each type paired with a top-level organization (parent id
 * -1) in the organization tree. findAll narrows the full type list to the types whose top-level
 * organization the current account may see. save creates the type together with that organization
 * and binds the organization to the current account. removeByIds deletes the top-level
 * organizations before the types. CurrentAccount supplies the username, id and company sn used
 * throughout.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.OrgTypeDao;
import com.brasarix.iam.dao.SysAcctDao;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgType;
import com.brasarix.iam.service.JdbcService;
import com.brasarix.iam.service.OrgService;
import com.brasarix.iam.service.OrgTypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 组织类型管理的Service实现类
 */
@Service("imOrgTypeService")
public class OrgTypeServiceImpl extends BaseServiceImpl<OrgType, Long> implements OrgTypeService {
    private OrgTypeDao orgTypeDao;
    @Resource
    private SysAcctDao sysAcctDao;
    @Resource
    private OrgService orgService;
    @Resource
    private JdbcService jdbcService;

    @Resource
    public void setOrgTypeDao(OrgTypeDao orgTypeDao) {
        this.orgTypeDao = orgTypeDao;
        this.baseDao = orgTypeDao;
    }

    @Override
    public List<OrgType> findAll() {
        List<OrgType> list = super.findAll();
        log.debug("curAcct:" + CurrentAccount.getCurrentAccount().getUsername());
        String sql;
        // The account named admin sees every top-level organization of its company. Any other
        // account sees only those bound to it directly, or through a user group whose status is 1.
        if (CurrentAccount.getCurrentAccount().getUsername().equals("admin")) {
            sql = "SELECT ORG_TYPE_ID FROM IM_ORG WHERE PARENT_ID=-1 and COMPANY_SN='" + CurrentAccount.getCurrentAccount().getCompanySn() + "'";
        } else {
            sql = "SELECT ORG_TYPE_ID FROM IM_ORG WHERE ID IN(SELECT IM_ORG_ID FROM SYS_ACCT_IM_ORG WHERE SYS_ACCT_ID=" + CurrentAccount.getCurrentAccount().getId() + "  UNION ALL SELECT ID FROM IM_ORG WHERE ID IN(SELECT sugo.ORG_ID from sys_user_group_acct suga LEFT JOIN sys_user_group sug ON suga.USER_GROUP_ID = sug.ID LEFT JOIN sys_user_group_org sugo ON sugo.USER_GROUP_ID = sug.ID where ACCT_ID = " + CurrentAccount.getCurrentAccount().getId() + " AND sug.STATUS = 1 )) AND PARENT_ID=-1 and COMPANY_SN='" + CurrentAccount.getCurrentAccount().getCompanySn() + "'";
        }
        List<Map<String,Long>> maps = jdbcService.findList(sql);
        // Used only as a set of visible type ids; the value 1 carries no meaning.
        Map<Long,Integer> keys = new HashMap<>();
        for (Map<String,Long> map:maps){
            keys.put(Long.parseLong(map.get("ORG_TYPE_ID")+""),1);
        }
        log.debug("keys:"+keys);
        Iterator<OrgType> it =list.iterator();
        List<OrgType> newList = new ArrayList<>();
        while(it.hasNext()){
            OrgType type = it.next();
            // Filtering keeps the order of super.findAll. For example, types 1, 2 and 3 with query
            // rows of type 2 and 2 give keys {2}, and the result holds only type 2.
            if (keys.containsKey(type.getId())){
                newList.add(type);
            }
        }
        return newList;
    }

    /**
     * 新增组织类型, 并创建该组织类型对应的顶级组织(新增组织类型时同时新增该类型的顶级组织)
     * 注:当前登录账号自动纳入顶级组织管理范围
     */
    @Override
    public ResultCode save(OrgType entity){
        try {
            OrgType orgtype = new OrgType();
            orgtype.setSn(entity.getSn());
            orgtype.setCompanySn(entity.getCompanySn());
            orgtype.setIsControl(false);
            // The sn is checked against existing types of the same company before anything is
            // written; a match returns the duplicate code.
            orgtype = orgTypeDao.findByObject(orgtype);
            if(orgtype != null){
                return new ResultCode(100000003,"组织类型编号已存在!");
            }
            ResultCode rc = super.save(entity);

            Org org = new Org();
            org.setIdPath("/");
            org.setNamePath("/");
            org.setSnPath("/");
            // Parent id -1 marks the organization as top-level; findAll and removeByIds find a
            // type's top organization by this marker.
            org.setParentId(-1L);
            org.setSn(entity.getSn());
            org.setName(entity.getName());
            // entity.getId() is read after super.save, so the new type's id must already be on the
            // entity here for the organization to point at it.
            org.setOrgTypeId(entity.getId());
            org.setSortNum(0);
            rc = orgService.save(org);

            // 当前用户授权新增组织类型的顶级组织管理权限
            sysAcctDao.bindOrg(org.getId(), CurrentAccount.getCurrentAccount().getId());
            // The result returned is that of the organization save; the type save's result was
            // overwritten.
            return rc;
        }catch (Exception e){
            // Any exception from the steps above is reported as a duplicate-sn error; what was
            // already written (the type row, its top-level org) is rolled back with the service call.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return new ResultCode(100000003,"组织类型编号已存在!");
        }
    }

    /**
     * 删除组织类型, 同时删除该类型的顶级组织
     */
    @Override
    public ResultCode removeByIds(Long[] ids) {
        // Collects the top-level organization of each type in the current company; types without
        // one add nothing.
        List<Long> idList = new ArrayList<>();
        for(Long id: ids){
            // 1.取组织类型的顶级组织信息
            Org org = new Org();
            org.setParentId(-1L);
            org.setOrgTypeId(id);
            org.setCompanySn(CurrentAccount.getCurrentAccount().getCompanySn());
            org = orgService.findByObject(org);
            if(org!=null){
                idList.add(org.getId());
            }
        }
        if(idList.size() > 0) {
            // 2.删除顶级组织
            ResultCode reCode = orgService.removeByIds(idList.toArray(new Long[idList.size()]));
            // Types are removed only after their top-level organizations were removed
            // successfully; otherwise the organization result is returned and no type is deleted.
            // Example: ids [5, 6], where only type 5 has top organization 40, removes organization
            // 40 and then types 5 and 6.
            if(reCode.getSuccess()){
                // 3.删除组织类型
                return super.removeByIds(ids);
            }else{
                return reCode;
            }
        }else{
            return super.removeByIds(ids);
        }
    }

}
