/*
 * Stores accounts together with their role links, and manages their links to organisations and
 * apps. save and edit hash the login password with MD5 before calling the base DAO, then rewrite
 * the account's role links through saveAcctRole. Role and function lookups, and the login-name
 * count, are limited to the company of the current account. The two paged account lists first run
 * a count query and fetch rows only when the count is positive; each returned row is marked with
 * an "ischeack" flag.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.security.Md5;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.OrgDao;
import com.brasarix.iam.dao.SysAcctDao;
import com.brasarix.iam.model.sys.Acct;
import com.brasarix.iam.model.sys.AcctApp;
import com.brasarix.iam.model.sys.AcctOrg;
import com.brasarix.iam.model.sys.AcctRole;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.Role;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class SysAcctDaoImpl extends BaseDaoImpl<Acct, Long> implements SysAcctDao
{
    @Resource
    OrgDao                orgDao;

    @Override
    public void save(Acct entity)
    {
        try
        {
            // The plaintext password is replaced by its MD5 encoding of the UTF-8 bytes, so only
            // the encoded form reaches the database. The catch cannot run in practice, because
            // every Java platform must support UTF-8.
            entity.setLoginPwd(Md5.encode(entity.getLoginPwd().getBytes("UTF-8")));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // saveAcctRole reads entity.getId(), so it runs after the base save.
        super.save(entity);
        saveAcctRole(entity);
    }

    @Override
    public void edit(Acct entity)
    {
        // The stored row is loaded so its password can be compared with the incoming one.
        Acct existEntity = super.findById(entity.getId());
        if (existEntity == null)
        {
            log.error("not found acct :" + entity.getId());
            // An unknown id is logged, and then nothing is written: neither the account nor its
            // roles.
            return;
        }
        // If the incoming value equals the stored one, the password is treated as unchanged and
        // kept as is. For example, a form that sends back the stored hash leaves it untouched. Any
        // other value is taken as a new plaintext password and encoded.
        if (!existEntity.getLoginPwd().equals(entity.getLoginPwd()))
        {
            try
            {
                entity.setLoginPwd(Md5.encode(entity.getLoginPwd().getBytes("UTF-8")));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        super.edit(entity);
        saveAcctRole(entity);
    }

    @Override
    public List<Role> findSysRoles(Long id)
    {
        return super.getSqlSession().selectList(findName("findRolesByAcctId"), id);
    }

    /**
     * A null role list leaves the existing links untouched. An empty list deletes every link and
     * inserts none. A list of roles 3 and 7 replaces all links with exactly those two rows.
     */
    private void saveAcctRole(Acct entity)
    {
        if (entity.getRoles() != null)
        {
            super.getSqlSession().delete(findName("removeRolesByAcctId"), entity.getId());
            for (Role role : entity.getRoles())
            {
                AcctRole acctRole = new AcctRole();
                acctRole.setAcctId(entity.getId());
                acctRole.setRoleId(role.getId());
                super.getSqlSession().insert(findName("insertAcctRole"), acctRole);
            }
        }
    }

    @Override
    public List<Func> findSysFuncs(Long id)
    {
        AcctRole acctRole = new AcctRole();
        acctRole.setAcctId(id);
        // The acct id and the current account's company serial form the query parameter.
        acctRole.setCompanySn(CurrentAccount.getCurrentAccount().getCompanySn());
        return super.getSqlSession().selectList(findName("findFuncsByAcctId"), acctRole);
    }

    @Override
    public void bindOrg(Long orgId, Long acctId)
    {
        AcctOrg acctOrg = new AcctOrg();
        acctOrg.setAcctId(acctId);
        acctOrg.setOrgId(orgId);
        // Unlike the role statements, the org and app link statements use fixed statement ids in
        // their own namespaces, not findName.
        super.getSqlSession().insert("sysAcctImOrg.insert", acctOrg);

    }

    @Override
    public void unBindOrg(Long orgId, Long acctId)
    {
        AcctOrg acctOrg = new AcctOrg();
        acctOrg.setAcctId(acctId);
        acctOrg.setOrgId(orgId);
        super.getSqlSession().delete("sysAcctImOrg.remove", acctOrg);
    }

    @Override
    public void removeByorgId(Long orgId)
    {
        AcctOrg acctOrg = new AcctOrg();
        acctOrg.setOrgId(orgId);
        // Only the org id is set, so the statement receives no account id.
        super.getSqlSession().delete("sysAcctImOrg.removeByorgId", acctOrg);
    }

    @Override
    public PageList<Map> findAcctByOrgId(Acct acct, Integer curPage, Integer pageSize)
    {
        PageModel model = new PageModel(acct, curPage, pageSize);
        // The count comes back as a generic object and is parsed through its string form.
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne("sysAcctImOrg.findCountAcctByOrgId", model).toString());
        PageList<Map> pageList = new PageList<Map>();
        pageList.setTotalcount(totalcount);
        pageList.setPageSize(pageSize);
        pageList.setCurrentPage(curPage);
        // With a zero count no page query runs, and the returned list carries only the count, size
        // and page number.
        if (totalcount > 0)
        {
            List<Map> maps = getSqlSession().selectList("sysAcctImOrg.findPageAcctByOrgId", model);
            int i = 0;
            for (Map map : maps)
            {
                // A row whose map holds the IM_ORG_ID key gets ischeack true; any other row gets
                // false. For example, {ID=5, IM_ORG_ID=2} becomes true and {ID=6} becomes false.
                if (maps.get(i).containsKey("IM_ORG_ID"))
                {
                    maps.get(i).put("ischeack", true);
                }
                else
                {
                    maps.get(i).put("ischeack", false);
                }
                i++;
            }
            pageList.setDataList(maps);
            pageList.setPageSize(pageSize);
        }
        return pageList;
    }

    @Override
    public void bindApp(Long appId, Long acctId)
    {
        AcctApp acctApp = new AcctApp();
        acctApp.setAcctId(acctId);
        acctApp.setAppId(appId);
        super.getSqlSession().insert("sysAcctApp.insert", acctApp);
    }

    @Override
    public void unBindApp(Long appId, Long acctId)
    {
        AcctApp acctApp = new AcctApp();
        acctApp.setAcctId(acctId);
        acctApp.setAppId(appId);
        super.getSqlSession().delete("sysAcctApp.remove", acctApp);
    }

    @Override
    public void removeByAppId(Long appId)
    {
        AcctApp acctApp = new AcctApp();
        acctApp.setAppId(appId);
        super.getSqlSession().delete("sysAcctApp.removeByAppId", acctApp);
    }

    @Override
    public PageList<Map> findAcctByAppId(Acct acct, Integer curPage, Integer pageSize)
    {
        PageModel model = new PageModel(acct, curPage, pageSize);
        // The count and page logic match findAcctByOrgId, but use the app-link statements.
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne("sysAcctApp.findCountAcctByAppId", model).toString());
        PageList<Map> pageList = new PageList<Map>();
        pageList.setTotalcount(totalcount);
        pageList.setPageSize(pageSize);
        pageList.setCurrentPage(curPage);
        if (totalcount > 0)
        {
            List<Map> maps = getSqlSession().selectList("sysAcctApp.findPageAcctByAppId", model);
            int i = 0;
            for (Map map : maps)
            {
                // The flag here depends on the IM_APP_ID key.
                if (maps.get(i).containsKey("IM_APP_ID"))
                {
                    maps.get(i).put("ischeack", true);
                }
                else
                {
                    maps.get(i).put("ischeack", false);
                }
                i++;
            }
            pageList.setDataList(maps);
        }
        return pageList;
    }

    @Override
    public Integer findAcctCountByLoginName(String loginName)
    {
        Acct acct = new Acct();
        acct.setLoginName(loginName);
        acct.setCompanySn(CurrentAccount.getCurrentAccount().getCompanySn());
        // The count is limited to the current account's company, so the same login name in another
        // company is not counted.
        return super.getSqlSession().selectOne(findName("findAcctCountByLoginName"), acct);
    }

}
