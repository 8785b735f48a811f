/*
 * Sets up tenants for the identity system. openIAM takes a company already stored under its sn and
 * seeds what it needs in a fixed order. That covers function menus copied by raw SQL, a superadmin
 * role and admin account, app and org types, and a root org bound to the admin. It also adds a
 * user type, local find and password login modules joined in an auth realm, and a default OAuth
 * app. openApp copies an existing app, its type, its SSO settings and its sync configs to a
 * tenant. Later steps read ids from objects saved earlier, so the order of calls inside each
 * method matters.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cache.CacheSender;
import com.brasarix.iam.cache.SysConfigCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.AmFindModuleDao;
import com.brasarix.iam.dao.AmLoginModuleDao;
import com.brasarix.iam.dao.AppTypeDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.OrgTypeDao;
import com.brasarix.iam.dao.SyncConfigDao;
import com.brasarix.iam.dao.SysAcctDao;
import com.brasarix.iam.dao.SysCompanyDao;
import com.brasarix.iam.dao.SysFuncDao;
import com.brasarix.iam.dao.SysRoleDao;
import com.brasarix.iam.dao.UserTypeDao;
import com.brasarix.iam.model.am.AuthReaml;
import com.brasarix.iam.model.am.FindModule;
import com.brasarix.iam.model.am.LoginModule;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppType;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgType;
import com.brasarix.iam.model.im.UserType;
import com.brasarix.iam.model.sso.Formbase;
import com.brasarix.iam.model.sso.Httpheader;
import com.brasarix.iam.model.sso.Oauth;
import com.brasarix.iam.model.sso.Saml;
import com.brasarix.iam.model.sync.Config;
import com.brasarix.iam.model.sys.Acct;
import com.brasarix.iam.model.sys.Company;
import com.brasarix.iam.model.sys.Func;
import com.brasarix.iam.model.sys.Role;
import com.brasarix.iam.service.AmAuthReamlService;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.OrgService;
import com.brasarix.iam.service.SsoFormbaseService;
import com.brasarix.iam.service.SsoHttpheaderService;
import com.brasarix.iam.service.SsoOauthService;
import com.brasarix.iam.service.SsoSamlService;
import com.brasarix.iam.service.SysCompanyService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SysCompanyServiceImpl extends BaseServiceImpl<Company, Long> implements SysCompanyService {
	private SysCompanyDao sysCompanyDao;

	@Resource
	private SysFuncDao sysFuncDao;

	@Resource
	private JdbcDao jdbcDao;

	@Resource
	private SysRoleDao sysRoleDao;

	@Resource
	private SysAcctDao sysAcctDao;
	@Resource
	private AppTypeDao appTypeDao;
	@Resource
	private OrgTypeDao orgTypeDao;
	@Resource
	private UserTypeDao userTypeDao;
	@Resource
	private AmFindModuleDao amFindModuleDao;
	@Resource
	private AmLoginModuleDao amLoginModuleDao;
	@Resource
	private AmAuthReamlService amAuthReamlService;
	@Resource
	private OrgService orgService;
	@Resource
	private AppService appService;
	@Resource
	private SsoOauthService ssoOauthService;
	@Resource
	private SsoSamlService ssoSamlService;
	@Resource
	private SsoFormbaseService ssoFormbaseService;
	@Resource
	private SsoHttpheaderService ssoHttpheaderService;
	@Resource
	protected CacheSender cacheSender;

	@Resource
	private SyncConfigDao syncConfigDao;

	@Resource
	public void setSysCompanyDao(SysCompanyDao sysCompanyDao) {
		this.baseDao = sysCompanyDao;
		this.sysCompanyDao = sysCompanyDao;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Example: a'b becomes a''b, and null is returned as null rather than throwing.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public ResultCode save(Company entity) {
		// Plain pass-through to the base save with no duplicate check.
		return super.save(entity);
	}

	@Override
	public ResultCode openIAM(Company entity) {
		// Keeps the caller's object for the error messages, since entity is then replaced by the
		// stored company looked up by sn alone.
		final Company oidCompany = entity;
		Company company = new Company();
		company.setSn(entity.getSn());
		entity = sysCompanyDao.findByObject(company);
		// No stored company with that sn, so it fails before anything is written.
		if (entity == null) {
			return new ResultCode(100000005, "company sn:" + oidCompany.getSn() + ",not exist open fail");
		}

		Func func = new Func();
		func.setCompanySn(entity.getSn());
		List<Func> funcList = this.sysFuncDao.findList(func);
		// Existing functions for this sn mean the tenant was already opened; returning here keeps
		// a second call from duplicating every seeded row.
		if (funcList.size() > 0) {
			return new ResultCode(100000003, "company sn:" + oidCompany.getSn() + ",func already exist");
		}

		// 初始化功能菜单
		String companySn = escapeSql(entity.getSn());
		// Copies every template function row, keeping its ID, with only COMPANY_SN changed to this
		// tenant.
		jdbcDao.executeSql("insert into SYS_FUNC(ID,SN,NAME,PARENT_ID,CLAZZ_NAME,METHOD_NAME,COMPANY_SN,PATH) select ID,SN,NAME,PARENT_ID,CLAZZ_NAME,METHOD_NAME,'" + companySn + "',PATH from sas_app_func");

		// Adds one audit menu entry per log config of type 1 under parent 107101, using the config
		// ID as both function ID and method name. The next two statements do the same for type 2
		// under 107104 and for report configs under 107102.
		jdbcDao.executeSql("insert into sys_func(ID,SN,NAME,PARENT_ID,CLAZZ_NAME,METHOD_NAME,COMPANY_SN) select ID,SN,NAME,107101,'com.brasarix.iam.cam.action.audit.AuditAction',ID,'" + companySn + "' from sys_log_config where type=1");

		jdbcDao.executeSql("insert into sys_func(ID,SN,NAME,PARENT_ID,CLAZZ_NAME,METHOD_NAME,COMPANY_SN) select ID,SN,NAME,107104,'com.brasarix.iam.cam.action.audit.AuditAction',ID,'" + companySn + "' from sys_log_config where type=2");

		jdbcDao.executeSql("insert into sys_func(ID,SN,NAME,PARENT_ID,CLAZZ_NAME,METHOD_NAME,COMPANY_SN) select ID,SN,NAME,107102,'com.brasarix.iam.cam.action.audit.AuditAction',ID,'" + companySn + "' from sys_report_config");

		Role role = new Role();
		role.setCompanySn(entity.getSn());
		role.setSn("superadmin");
		role.setName("超级管理员");
		role.setRemark("系统所有权限");
		this.sysRoleDao.save(role);

		// Grants the role every template function. The role id is read after sysRoleDao.save, so
		// this statement must follow that save.
		jdbcDao.executeSql("insert into sys_role_func(ROLE_ID,FUNC_ID) select '" + role.getId() + "',id from sas_app_func");

		Acct acct = new Acct();
		acct.setCompanySn(entity.getSn());
		acct.setLoginName("admin");
		acct.setLoginPwd(SysConfigCache.DEFAULT_ADMIN_PASSWORD);
		acct.setName("管理员");
		acct.setStatus(1);
		// Double-brace list holding only the superadmin role. The anonymous subclass captures
		// role, so role must stay effectively final.
		acct.setRoles(new ArrayList<Role>() {
			{
				add(role);
			}
		});
		this.sysAcctDao.save(acct);
		// Makes the new admin the current account before the remaining records are saved.
		CurrentAccount.getCurrentAccount().setId(acct.getId());
		CurrentAccount.getCurrentAccount().setLoginName("admin");

		// app_type表初始化
		AppType appType = new AppType();
		appType.setCompanySn(entity.getSn());
		appType.setSn("10001");
		appType.setName("统一认证应用");
		this.appTypeDao.save(appType);

		// org_type表初始化
		OrgType orgType = new OrgType();
		orgType.setCompanySn(entity.getSn());
		orgType.setSn("1001");
		orgType.setName(entity.getCompanyName());
		orgType.setRemark(entity.getCompanyName());
		this.orgTypeDao.save(orgType);

		// org表初始化
		Org org = new Org();
		// Root org of the tenant tree: all three paths are "/" and parentId is -1. It takes the
		// company's sn and name and the org type saved just above.
		org.setIdPath("/");
		org.setNamePath("/");
		org.setSnPath("/");
		org.setParentId(-1l);
		org.setSn(entity.getSn());
		org.setName(entity.getCompanyName());
		org.setOrgTypeId(orgType.getId());
		org.setSortNum(0);
		org.setCompanySn(entity.getSn());
		this.orgService.save(org);

		// 用户挂载表初始化
		sysAcctDao.bindOrg(org.getId(), acct.getId());

		// 用户类型初始化
		UserType userType = new UserType();
		userType.setCompanySn(entity.getSn());
		userType.setTableName("SENSE_USER");
		userType.setCompanySn(entity.getSn());
		userType.setRemark("内部用户");
		this.userTypeDao.save(userType, false);

		// AM 查找模块初始化
		FindModule findModule = new FindModule();
		findModule.setCompanySn(entity.getSn());
		findModule.setSn("1001");
		findModule.setName("本地查找");
		findModule.setComponentsId(SysConfigCache.DEFAULT_FIND_COMPOMENTID);
		// The find query takes login name and company sn as parameters and matches only accounts
		// of app APP001, the app created at the end of this method.
		findModule
				.setConfig("<!--用户查找sql-->\n"
						+ "<findSql><![CDATA[select acct.ID,acct.LOGIN_NAME,user.NAME as USER_NAME,acct.STATUS from IM_ACCOUNT acct left join IM_USER user on acct.USER_ID=user.ID "
						+ "left JOIN IM_APP app on acct.APP_ID=app.ID where acct.LOGIN_NAME=? and app.SN='APP001' and acct.COMPANY_SN = ?]]></findSql>\n");
		findModule.setRunClass("org.iam.compoment.find.db.IAMUserFind");
		amFindModuleDao.save(findModule);

		// AM 登陆认证模块初始化
		LoginModule loginModule = new LoginModule();
		loginModule.setCompanySn(entity.getSn());
		loginModule.setSn("1001");
		loginModule.setName("密码认证");
		loginModule.setComponentsId(SysConfigCache.DEFAULT_AUTH_COMPOMENTID);
		loginModule.setRunClass("org.iam.compoment.auth.db.IAMAuth");
		loginModule.setConfig("<!--认证时长-->\n" + "<cacheTime><![CDATA[60000]]></cacheTime>\n");
		amLoginModuleDao.save(loginModule);

		AuthReaml authReaml = new AuthReaml();
		authReaml.setCompanySn(entity.getSn());
		authReaml.setSn("1002");
		authReaml.setName("静态密码认证");
		// Links the realm to the two modules by the ids read from them after their saves.
		authReaml.setFindId(findModule.getId());
		authReaml.setLoginId(loginModule.getId());
		amAuthReamlService.save(authReaml);

		App app = new App();
		app.setSn("APP001");
		app.setName("统一认证列表");
		app.setAppTypeId(appType.getId());
		app.setCompanySn(entity.getSn());
		// ssoType 2 is the value openApp's switch treats as OAuth, which matches the Oauth record
		// saved next.
		app.setSsoType(2);
		app.setIsView(2);
		this.appService.save(app);

		Oauth oauth = new Oauth();
		oauth.setAppId(app.getId());
		oauth.setSecretKey("YOUR_OAUTH_SECRET_KEY");
		oauth.setDefaultUrl(SysConfigCache.DEFAULT_PORTAL_PATH);
		oauth.setSessionValidTime(18000l);
		this.ssoOauthService.save(oauth);
		return new ResultCode(100000001);
	}

	// 为租户开通应用
	@Override
	public ResultCode openApp(String companySn, Long appId, String appPath) {
		// Fails with code 100000005 when the app is unknown or no tenant sn is given.
		App app = appService.findById(appId);
		if (app == null || companySn == null) {
			log.info("appId:" + appId + ",companySn:" + companySn + ",data findById fail");
			return new ResultCode(100000005, "appId:" + appId + ",companySn:" + companySn + ",data findById fail");
		}
		// app_type表初始化
		AppType appTypeInfo = this.appTypeDao.findById(app.getAppTypeId());

		// Looks for an app type with the same sn already owned by the tenant. Only if none exists
		// is the source type re-saved under the tenant's sn, so repeated openings reuse one type.
		AppType queryAppType = new AppType();
		queryAppType.setCompanySn(companySn);
		queryAppType.setSn(appTypeInfo.getSn());
		AppType appType = this.appTypeDao.findByObject(queryAppType);
		if (appType == null) {
			appType = appTypeInfo;
			appType.setCompanySn(companySn);
			this.appTypeDao.save(appType);
		}

		// From here app describes the tenant's copy: its type and company sn point at the tenant,
		// while appId still names the source app.
		app.setAppTypeId(appType.getId());
		app.setCompanySn(companySn);

		Acct acct = new Acct();
		acct.setCompanySn(companySn);
		acct.setLoginName("admin");
		// Makes the tenant's admin account the current account for the saves that follow. An
		// account with login name admin must already exist for this tenant, as openIAM creates
		// one.
		CurrentAccount.getCurrentAccount().setId(this.sysAcctDao.findByObject(acct).getId());

		// 应用配置信息表都要初始化
		this.appService.save(app);

		// An app without an SSO type stops here, after it has already been saved for the tenant.
		if (app.getSsoType() == null) {
			log.info("open app not sso config" + app.getSn() + ":::" + app.getName());
			return new ResultCode(100000005, "open app not sso config" + app.getSn() + ":::" + app.getName());
		}
		// Each case loads the source app's SSO record by the original appId, rewrites its app id
		// and company sn, clears its id and saves it. Types other than 1, 2, 3 and 7 copy nothing
		// and go straight on to the sync configs.
		switch (app.getSsoType()) {
		case 1:// SAML
			Saml saml = new Saml();
			saml.setAppId(appId);
			saml = this.ssoSamlService.findByObject(saml);
			saml.setAppId(app.getId());
			saml.setId(null);
			saml.setCompanySn(companySn);
			this.ssoSamlService.save(saml);
			break;
		case 2: // oauth
			Oauth oauth = new Oauth();
			oauth.setAppId(appId);
			oauth = this.ssoOauthService.findByObject(oauth);
			oauth.setAppId(app.getId());
			// Only the OAuth copy also replaces its default URL, using the appPath argument.
			oauth.setDefaultUrl(appPath);
			oauth.setId(null);
			oauth.setCompanySn(companySn);
			this.ssoOauthService.save(oauth);
			break;
		case 3: // formbase
			Formbase formbase = new Formbase();
			formbase.setAppId(appId);
			formbase = this.ssoFormbaseService.findByObject(formbase);
			formbase.setAppId(app.getId());
			formbase.setId(null);
			formbase.setCompanySn(companySn);
			this.ssoFormbaseService.save(formbase);
			break;
		case 7: // httpheader
			Httpheader httpheader = new Httpheader();
			httpheader.setAppId(appId);
			httpheader = this.ssoHttpheaderService.findByObject(httpheader);
			httpheader.setAppId(app.getId());
			httpheader.setId(null);
			httpheader.setCompanySn(companySn);
			this.ssoHttpheaderService.save(httpheader);
			break;
		}

		// 同步配置信息
		Config config = new Config();
		// Source configs are those of the original app under company sn 100001. Each one is
		// rewritten to the tenant's app and sn and saved one at a time.
		config.setAppId(appId);
		config.setCompanySn("100001");
		List<Config> configList = syncConfigDao.findList(config);
		for (Config cf : configList) {
			cf.setAppId(app.getId());
			cf.setCompanySn(companySn);
			syncConfigDao.save(cf);
		}
		return new ResultCode(100000001);
	}
}
