/*
 * Manages application accounts: creating, editing, enabling, disabling, re-passwording, importing
 * and deleting them, plus their links to users. Creation rejects login-name and unique
 * extension-attribute clashes, encodes the password, saves through the base service, then grants
 * the app's default functions read from its model config. Status and password changes write the
 * row, log the action, re-read the account and push it to the SSO cache and sync queue when it
 * belongs to the portal-mapped app. Imports and automatic opening map column keys onto Account
 * fields by reflection, and retry with numbered login names until a save succeeds.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.db.DBField;
import com.brasarix.core.freemark.StringParse;
import com.brasarix.core.security.UIM;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.PageList;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.cache.CacheSender;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cache.redis.SSOAccount;
import com.brasarix.iam.cache.redis.SSOAccountCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AccountDao;
import com.brasarix.iam.dao.AppDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.dao.UserDao;
import com.brasarix.iam.model.im.Account;
import com.brasarix.iam.model.im.AccountAppFunc;
import com.brasarix.iam.model.im.AccountUser;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.sys.Field;
import com.brasarix.iam.service.AccountAppFuncService;
import com.brasarix.iam.service.AccountService;
import com.brasarix.iam.service.JdbcService;
import com.brasarix.iam.service.SysFieldService;
import com.brasarix.iam.service.UserService;
import com.brasarix.iam.tld.TldModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.ibatis.ognl.Ognl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("imAccountService")
public class AccountServiceImpl extends BaseServiceImpl<Account, Long> implements AccountService {
    private AccountDao accountDao;

    @Resource
    private UserDao userDao;

    @Resource
    private AppDao appDao;

    @Resource
    private TldModel tldModel;

    @Resource
    private SysFieldDao sysFieldDao;

    @Resource
    private JdbcDao jdbcDao;

    @Resource
    private AccountAppFuncService accountAppFuncService;

    @Resource
    protected CacheSender cacheSender;

    @Resource
    private UserService userService;

    @Resource
    private SysFieldService sysFieldService;

    @Resource
    private JdbcService jdbcService;

    /**
     * Setter injection assigns the one AccountDao to both baseDao and accountDao, so inherited
     * save, edit, findById and removeByIds hit the same DAO as the direct calls in this class.
     */
    @Resource
    public void setAccountDao(AccountDao accountDao) {
        this.baseDao = accountDao;
        this.accountDao = accountDao;
    }

    /**
     * Returns 100000003 before writing anything when an account with the same app, login name and
     * company sn exists, and 100000002 when a unique extension attribute value is already stored.
     * Otherwise the account is saved, and every later exit returns 100000001 whether or not
     * default functions were granted. The password is encoded here, so callers pass it unencoded.
     * A null user id is filled from the user sn and stays null when no user matches.
     */
    @Override
    public ResultCode save(Account entity) {
        Account acct = new Account();
        acct.setAppId(entity.getAppId());
        acct.setLoginName(entity.getLoginName());
        acct.setCompanySn(entity.getCompanySn());
        if (accountDao.findList(acct).size() > 0) {
            return new ResultCode(100000003, "应用帐号已存在!");
        }
        if (entity.getUserId() == null) {
            entity.setUserId(findUserIdByUserSn(entity.getUserSn()));
        }
        entity.setLoginPwd(UIM.encode(entity.getLoginPwd()));
        // 服务开通方式创建应用账号
        if (entity.getOpenType() == null) {
            entity.setOpenType(1);
        }
        // 判断扩展属性的值是否存在
        Field field = new Field();
        field.setObjId(entity.getAppId());
        field.setIsUnique(1);
        List<Field> list = sysFieldDao.findList(field);
        if (list != null && list.size() > 0) {
            for (Field ck : list) {
                String key = ck.getName();
                String remark = ck.getRemark();
                if (!entity.getExtraAttrs().containsKey(key)) {
                    continue;
                }
                // A key that is present but mapped to null falls back to its upper-case form, e.g.
                // key empNo with a null value reads EMPNO instead; an empty or null result skips
                // the check.
                String value = entity.getExtraAttrs().get(key) != null ? entity.getExtraAttrs().get(key).toString()
                        : StringUtils.getString(entity.getExtraAttrs().get(key.toUpperCase()));
                log.info("ext key=" + key + ",value=" + value);
                if (value != null && !"".equals(value)) {
                    // Single quotes in the value are doubled for the SQL literal; a stored row
                    // with this name and value from any account counts as a clash.
                    String sql = "select * from IM_ACCOUNT_ATTR where  NAME='" + key + "' and VALUE='"
                            + value.replace("'", "''") + "'";
                    List<Map<String, String>> rows = jdbcDao.findList(sql);
                    if (rows != null && rows.size() > 0) {
                        return new ResultCode(100000002, "扩展字段[" + remark + "]的值,存在多个重复值");
                    }
                }
            }
        }
        log.info("ext cheack ok");
        // The default-function grant below uses the id of the saved entity, so it must stay after
        // this save.
        super.save(entity);
        // 默认功能处理
        App app = appDao.findById(entity.getAppId());
        if (StringUtils.isEmpty(app.getModelConfig())) {
            return new ResultCode(100000001);
        }
        // modelConfig is JSON whose nodeList holds objects with an id; a missing config or a
        // missing or empty nodeList ends here with the account saved and no functions granted.
        final JSONObject jsonData = JSONObject.fromObject(app.getModelConfig());
        if (!jsonData.containsKey("nodeList")) {
            return new ResultCode(100000001);
        }
        final JSONArray data = jsonData.getJSONArray("nodeList");
        if (data.size() == 0) {
            return new ResultCode(100000001);
        }
        String ids = "";
        // Joins node ids with commas for the IN clause, e.g. nodes with ids 3 and 7 give 3,7.
        for (int i = 0; i < data.size(); i++) {
            if (i + 1 == data.size()) {
                ids += data.getJSONObject(i).getString("id");
            } else {
                ids += data.getJSONObject(i).getString("id") + ",";
            }
        }
        if (StringUtils.isEmpty(ids)) {
            return new ResultCode(100000001);
        }
        // Only functions of those apps with STATUS=1 and IS_DEFAULT=1 are granted.
        List<Map<String, Object>> defaultAppFuncs = jdbcService
                .findList("select ID FROM IM_APP_FUNC WHERE APP_ID in(" + ids + ") and STATUS=1 and " + "IS_DEFAULT=1");
        if (defaultAppFuncs == null || defaultAppFuncs.size() <= 0) {
            return new ResultCode(100000001);
        }
        AccountAppFunc accountAppFunc = new AccountAppFunc();
        accountAppFunc.setAccountId(entity.getId());
        // The grant is stored as one JSON string with active, invalid and relation arrays; each
        // default function goes into active with funcId and zdId both set to its ID, e.g.
        // {"active":[{"funcId":"12","zdId":"12"}],"invalid":[],"relation":[]}.
        JSONObject authObj = new JSONObject();
        authObj.put("active", new JSONArray());
        authObj.put("invalid", new JSONArray());
        authObj.put("relation", new JSONArray());
        for (Map<String, Object> map : defaultAppFuncs) {
            JSONObject funcModel = new JSONObject();
            funcModel.put("funcId", map.get("ID").toString());
            funcModel.put("zdId", map.get("ID").toString());
            authObj.getJSONArray("active").add(funcModel);
        }
        accountAppFunc.setAuthObj(authObj.toString());
        accountAppFuncService.save(accountAppFunc);
        return new ResultCode(100000001);
    }

    /**
     * Runs the same unique extension-attribute check as save, but excludes this account's own rows
     * by ACCT_ID, so resubmitting its current value passes; there is no login-name duplicate check
     * here.
     */
    @Override
    public ResultCode edit(Account entity) {
        if (entity.getUserId() == null) {
            entity.setUserId(findUserIdByUserSn(entity.getUserSn()));
        }
        // The stored row is read before super.edit so a status change can be detected against the
        // old value.
        Account oldentity = super.findById(entity.getId());
        // 判断扩展属性的值是否存在
        Field field = new Field();
        field.setObjId(entity.getAppId());
        field.setIsUnique(1);
        List<Field> list = sysFieldDao.findList(field);
        if (list != null && list.size() > 0) {
            for (Field ck : list) {
                String key = ck.getName();
                String remark = ck.getRemark();
                if (!entity.getExtraAttrs().containsKey(key)) {
                    continue;
                }
                String value = entity.getExtraAttrs().get(key) != null ? entity.getExtraAttrs().get(key).toString()
                        : StringUtils.getString(entity.getExtraAttrs().get(key.toUpperCase()));
                log.info("ext key=" + key + ",value=" + value);
                if (value != null && !"".equals(value)) {
                    String sql = "select * from IM_ACCOUNT_ATTR where ACCT_ID!=" + entity.getId() + " and " + "NAME='"
                            + key + "' " + "and VALUE='" + value.replace("'", "''") + "'";
                    List<Map<String, String>> rows = jdbcDao.findList(sql);
                    if (rows != null && rows.size() > 0) {
                        return new ResultCode(100000002, "扩展字段[" + remark + "]的值,存在多个重复值");
                    }
                }
            }
        }
        log.info("ext cheack ok");
        // A stored status of 1 that changes to any other value is logged as disabled, and a stored
        // 2 that changes is logged as enabled, matching the values disabled() and enabled() write;
        // other transitions log nothing.
        if ((oldentity.getStatus() == 1) && (oldentity.getStatus() != entity.getStatus())) {
            // 禁用
            writerLog("disabled", entity.getId(), entity.getId(), null);
        } else if ((oldentity.getStatus() == 2) && (oldentity.getStatus() != entity.getStatus())) {
            // 启用
            writerLog("enabled", entity.getId(), entity.getId(), null);
        }

        return super.edit(entity);
    }

    /**
     * Returns null for an empty sn or when no user has it, so callers can end up with a null user
     * id.
     */
    private Long findUserIdByUserSn(String userSn) {
        if (!StringUtils.isEmpty(userSn)) {
            User user = new User();
            user.setSn(userSn);
            user = userDao.findByObject(user);
            if (user != null) {
                return user.getId();
            }
        }
        return null;
    }

    /**
     * One Account object is reused for every id with only id and status 2 set before updateStatus.
     * The row is re-read after the update so the cache receives the stored state.
     */
    @Override
    public void disabled(Long[] ids) {
        Account account = new Account();
        for (Long id : ids) {
            account.setId(id);
            account.setStatus(2);
            this.accountDao.updateStatus(account);
            writerLog("disabled", id, id, null);
            sendCache(this.accountDao.findById(id), false);
        }

    }

    /**
     * Does nothing for a null account or for one whose app sn differs from
     * SysConfigCache.PORTAL_MAPPING_APP_SN. Any exception is logged and swallowed, so callers
     * looping over ids carry on.
     */
    @Override
    public void sendCache(Account tmpAcct, boolean isDel) {
        try {
            if (tmpAcct == null) {
                return;
            }
            App app = appDao.findById(tmpAcct.getAppId());
            if (!app.getSn().equals(SysConfigCache.PORTAL_MAPPING_APP_SN)) {
                return;
            }
            User user = userDao.findById(tmpAcct.getUserId());
            // 包装缓存帐户
            SSOAccount ssoAccount = new SSOAccount();
            ssoAccount.setAccountId(tmpAcct.getId());
            ssoAccount.setLoginName(tmpAcct.getLoginName());
            ssoAccount.setPassword(tmpAcct.getLoginPwd());
            // The domain is taken from the current account's company sn rather than from tmpAcct.
            ssoAccount.setDomain(CurrentAccount.getCurrentAccount().getCompanySn());
            ssoAccount.setStatus(tmpAcct.getStatus());
            // 账户内的用户信息
            ssoAccount.setUserId(user.getId());
            ssoAccount.setSn(user.getSn());
            ssoAccount.setName(user.getName());
            ssoAccount.setEmail(user.getEmail());
            ssoAccount.setMobile(user.getTelephone());
            // On delete the entry is removed from the SSO cache and the message is flagged as a
            // clear; otherwise the entry is written and flagged false. Either way the same object
            // is then queued for the other systems.
            if (isDel) {
                // 执行清理缓存
                SSOAccountCache.del(ssoAccount);
                ssoAccount.setClear(true);
            } else {
                SSOAccountCache.set(ssoAccount);
                ssoAccount.setClear(false);
            }
            // 发送信息到缓存队列进行多系统同步
            System.out.println("发送数据到缓存队列");
            cacheSender.sendMsg(ssoAccount);
        } catch (final Exception e) {
            e.printStackTrace();
            log.error("sendCache error", e);
        }
    }

    /**
     * Mirror of disabled that writes status 1 and an enabled log entry.
     */
    @Override
    public void enabled(Long[] ids) {
        Account account = new Account();
        for (Long id : ids) {
            account.setId(id);
            account.setStatus(1);
            this.accountDao.updateStatus(account);
            writerLog("enabled", id, id, null);
            // 组件发送加入缓存包
            sendCache(this.accountDao.findById(id), false);
        }
    }

    /**
     * Every id gets the same password, encoded once per id, and the re-read account is pushed to
     * the cache so SSO sees the new value.
     */
    @Override
    public void updatePwd(Long[] ids, String password) {
        Account account = new Account();
        for (Long id : ids) {
            account.setId(id);
            account.setLoginPwd(UIM.encode(password));
            this.accountDao.updatePwd(account);
            writerLog("updatePwd", id, id, null);
            sendCache(this.accountDao.findById(id), false);
        }
    }

    /**
     * Skips rows lacking LOGIN_NAME, LOGIN_PWD or USER_SN values, rows without a STATUS key, and
     * rows whose USER_SN matches no user; skipped rows are not counted. Returns 100000005 when no
     * row was saved.
     */
    @Override
    public ResultCode importAcct(List<Map<String, String>> acctList, Long appId) {
        int count = 0;
        for (Map<String, String> map : acctList) {
            if (!map.containsKey("LOGIN_NAME") || map.get("LOGIN_NAME").toString().equals("")) {
                continue;
            }
            if (!map.containsKey("LOGIN_PWD") || map.get("LOGIN_PWD").toString().equals("")) {
                continue;
            }
            if (!map.containsKey("USER_SN") || map.get("USER_SN").toString().equals("")) {
                continue;
            }
            if (!map.containsKey("STATUS")) {
                continue;
            }
            User user = new User();
            user.setSn(map.get("USER_SN"));
            List<User> findList = userService.findList(user);
            if (findList.size() > 0) {
                // USER_SN is removed from the row before saving so it is not left over as an
                // extension attribute. A failed save marks the whole transaction rollback-only,
                // undoing rows already imported, and stops the import.
                if (!this.saveAndUpdate(map, findUserIdByUserSn(map.remove("USER_SN")), appId, 1)) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return new ResultCode(100000002, "导入帐号保存失败");
                }
                count++;
            }
        }
        if (count == 0) {
            return new ResultCode(100000005, "导入基础字段有误");
        }
        return new ResultCode(100000001);
    }

    /**
     * Builds an account row from the app's field default values. Each value is parsed as a
     * template with the basic tld parameters plus the user under the key user; fields without a
     * default, or whose template fails to parse, are left out. A failed save only marks the
     * transaction rollback-only, and the caller receives no result.
     */
    @Override
    public void autoOpenAccount(final Long userId, final Long appId, final Integer openType) {
        final Field appField = new Field();
        appField.setObjId(appId);
        final List<Field> fields = sysFieldService.findList(appField);
        final Map<String, Object> params = tldModel.getBasicTld();
        final Map accountMap = new HashMap<>();
        for (final Field field : fields) {
            if (field.getDefaultValue() == null) {
                continue;
            }
            params.put("user", userService.findById(userId));
            try {
                // The parsed value is also written back onto the Field object taken from the list.
                field.setDefaultValue(StringParse.parse(field.getDefaultValue(), params));
                accountMap.put(field.getName(), field.getDefaultValue());
            } catch (final Exception e) {
                log.error("open account set default value fail", e);
            }
        }
        if (!this.saveAndUpdate(accountMap, userId, appId, openType)) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
    }

    /**
     * 方法描述: 保存导入的数据
     *
     * @param acctMap
     * @param userId
     * @param appId
     * @param openType
     * @return 帐号是否已保存
     *
     */
    public boolean saveAndUpdate(Map<String, String> acctMap, Long userId, Long appId, Integer openType) {
        java.lang.reflect.Field[] fields = Account.class.getDeclaredFields();
        Account account = new Account();
        try {
            for (java.lang.reflect.Field field : fields) {
                final DBField dbField = field.getAnnotation(DBField.class);
                if (dbField != null) {
                    if (!dbField.name().equals("")) {
                        Ognl.setValue(field.getName(), account, acctMap.remove(dbField.name()));
                    } else {
                        Ognl.setValue(field.getName(), account, acctMap.remove(field.getName().toUpperCase()));
                    }
                }
            }
            account.setExtraAttrs(acctMap);
            account.setAppId(appId);
            account.setUserId(userId);
            // This existing-name lookup matches app and login name only, while save also matches
            // company sn.
            Account tmpAccount = new Account();
            tmpAccount.setAppId(appId);
            tmpAccount.setLoginName(account.getLoginName());

            tmpAccount = this.accountDao.findByObject(tmpAccount);
            if (tmpAccount != null) {
                account.setOpenType(openType);
                // When the name is taken, tries name1, name2 and so on up to name9999, e.g. zhang
                // becomes zhang1 if that saves. A save that reports failure, including a
                // unique-attribute clash, moves on to the next number, and false is returned after
                // 9999 failures.
                for (int i = 1; i < 10000; i++) {
                    // 登录名已存在时追加序号重试
                    account.setLoginName(tmpAccount.getLoginName() + "" + i);
                    final ResultCode code = this.save(account);
                    if (code.getSuccess()) {
                        return true;
                    }
                }

            } else {
                account.setOpenType(openType);
                return this.save(account).getSuccess();
            }
        } catch (final Exception e) {
            log.error("import accont error", e);
        }
        return false;
    }

    @Override
    public Long findAppIdById(Long id) {
        return accountDao.findAppIdById(id);
    }

    @Override
    public Set<Long> findAppFuncIds(Long id) {
        return accountDao.findAppFuncIds(id);
    }

    @Override
    public List<AppFunc> findAppFunc(Long id) {
        return accountDao.findAppFunc(id);
    }

    @Override
    public void saveAccountAppFunc(Account entity) {
    }

    /**
     * Reassigns the account to another user directly through the DAO, so the extension-attribute
     * check, status logging and cache push of the service methods do not run.
     */
    @Override
    public void distribution(Long id, Long userId) {
        Account account = accountDao.findById(id);
        account.setUserId(userId);
        accountDao.edit(account);
    }

    @Override
    public void saveAccountUser(AccountUser au) {
        accountDao.saveAccountUser(au);
    }

    @Override
    public void removeAccountUser(AccountUser au) {
        accountDao.removeAccountUser(au);
    }

    @Override
    public PageList findAccountUserList(AccountUser au, int page, int limit) {
        return accountDao.findAccountUserList(au, page, limit);
    }

    @Override
    public PageList findMyAccountUserLists(AccountUser au, int page, int limit) {
        return accountDao.findMyAccountUserLists(au, page, limit);
    }

    /**
     * Removals run before additions, so a pair present in both lists ends up saved.
     */
    @Override
    public void saveAccountUserList(List<AccountUser> adds, List<AccountUser> dels) {
        for (AccountUser accountUser : dels) {
            accountDao.removeAccountUser(accountUser);
        }
        for (AccountUser accountUser : adds) {
            accountDao.saveAccountUser(accountUser);
        }
    }

    /**
     * Links every user to every account, e.g. 2 users and 3 accounts give 6 rows.
     */
    @Override
    public void saveAccountUsers(List<Long> acctIds, List<Long> userIds) {
        for (Long uid : userIds) {
            for (Long acctId : acctIds) {
                AccountUser entity = new AccountUser();
                entity.setAcctId(acctId);
                entity.setUserId(uid);
                accountDao.saveAccountUser(entity);
            }
        }
    }

    @Override
    public void removeByAcctId(final AccountUser au) {
        accountDao.removeByAcctId(au);
    }

    /**
     * Cache entries are cleared first because sendCache needs each account row, which is read here
     * before the base delete removes it. The function-grant, extension-attribute and user-link
     * rows are deleted only when the base delete reports success.
     */
    @Override
    public ResultCode removeByIds(final Long[] ids) {
        // 清理缓存
        for (final Long id : ids) {
            final Account tmpAcct = this.accountDao.findById(id);
            this.sendCache(tmpAcct, true);
        }
        final ResultCode code = super.removeByIds(ids);
        if (code.getSuccess()) {
            for (final Long id : ids) {
                // 删除授权表
                this.jdbcDao.executeSql("delete from IM_ACCOUNT_APP_FUNC WHERE ACCOUNT_ID =" + id);
                // 删除扩展属性
                this.jdbcDao.executeSql("delete from IM_ACCOUNT_ATTR WHERE ACCT_ID =" + id);
                // 删除分配关系
                this.jdbcDao.executeSql("delete from IM_ACCOUNT_USER WHERE ACCT_ID =" + id);
            }
        }
        return code;
    }

    @Override
    public void removeAccountUsers(final List<Long> acctIds, final List<Long> userIds) {
        for (final Long uid : userIds) {
            for (final Long acctId : acctIds) {
                final AccountUser entity = new AccountUser();
                entity.setAcctId(acctId);
                entity.setUserId(uid);
                accountDao.removeAccountUser(entity);
            }
        }
    }

    /**
     * Parameters come users first, then accounts, unlike saveAccountUsers. Each pair is removed
     * and then saved again, so an existing link gets the new start and end times rather than a
     * second row.
     */
    @Override
    public void saveAccountUsersValidate(final List<Long> userIds, final List<Long> acctIds, final Date startTime,
            final Date entTime) {
        for (final Long uid : userIds) {
            for (final Long acctId : acctIds) {
                final AccountUser entity = new AccountUser();
                entity.setAcctId(acctId);
                entity.setUserId(uid);
                entity.setCreateTime(startTime);
                entity.setValidTime(entTime);
                this.accountDao.removeAccountUser(entity);
                this.accountDao.saveAccountUser(entity);
            }
        }
    }

    /**
     * Changes no data; it only writes an edit log entry for each account the DAO returns for the
     * app and organization.
     */
    @Override
    public void updateAccts(Long appId, Long orgId) {
        List<Long> list = accountDao.findAcctByOrgIdAndAppId(appId, orgId);
        for (Long acctId : list) {
            this.writerLog("edit", acctId, null, null);
        }
    }

    @Override
    public List<Account> findListByAccessNum(Account entity) {
        return accountDao.findListByAccessNum(entity);
    }

}
