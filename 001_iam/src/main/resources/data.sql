-- Rows the jobs need; each is inserted only when absent.

-- group sso: the SYS_EVENT rows that SysConfigServiceImpl (initLdapAd / initLdapSync) binds sync configs to.
-- EVENT_TYPE 1: SysLogProcess also records these operations in SYS_LOG, and SyncProcess routes them by CLAZZ_METHOD.

-- 100001854 创建部门 (org added)
INSERT INTO SYS_EVENT (ID, CLAZZ, METHOD, EVENT_TYPE)
SELECT 100001854, 'com.brasarix.iam.service.impl.OrgServiceImpl', 'save', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SYS_EVENT WHERE ID = 100001854);

-- 100001855 修改部门 (org edited)
INSERT INTO SYS_EVENT (ID, CLAZZ, METHOD, EVENT_TYPE)
SELECT 100001855, 'com.brasarix.iam.service.impl.OrgServiceImpl', 'edit', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SYS_EVENT WHERE ID = 100001855);

-- 100001856 删除部门 (org removed)
INSERT INTO SYS_EVENT (ID, CLAZZ, METHOD, EVENT_TYPE)
SELECT 100001856, 'com.brasarix.iam.service.impl.OrgServiceImpl', 'removeByIds', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SYS_EVENT WHERE ID = 100001856);

-- 100001862 创建用户 (account added, the templates read IM_ACCOUNT by ${oid})
INSERT INTO SYS_EVENT (ID, CLAZZ, METHOD, EVENT_TYPE)
SELECT 100001862, 'com.brasarix.iam.service.impl.AccountServiceImpl', 'save', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SYS_EVENT WHERE ID = 100001862);

-- 100001850 修改用户 (account edited)
INSERT INTO SYS_EVENT (ID, CLAZZ, METHOD, EVENT_TYPE)
SELECT 100001850, 'com.brasarix.iam.service.impl.AccountServiceImpl', 'edit', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SYS_EVENT WHERE ID = 100001850);

-- 100001863 禁用用户 (account disabled), initLdapSync files its LDAP "删除用户" config under the same id
INSERT INTO SYS_EVENT (ID, CLAZZ, METHOD, EVENT_TYPE)
SELECT 100001863, 'com.brasarix.iam.service.impl.AccountServiceImpl', 'disabled', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SYS_EVENT WHERE ID = 100001863);

-- 100001864 启用用户 (account enabled)
INSERT INTO SYS_EVENT (ID, CLAZZ, METHOD, EVENT_TYPE)
SELECT 100001864, 'com.brasarix.iam.service.impl.AccountServiceImpl', 'enabled', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SYS_EVENT WHERE ID = 100001864);

-- group sys: the audit branch of the console menu template (SAS_APP_FUNC), which openIAM copies into every tenant.
-- openIAM files the log configs of type 1 / type 2 and the report configs under 107101 / 107104 / 107102;
-- SysLogConfigDaoImpl finds the first two by SN "10" / "12", SysReportConfigDaoImpl the third by SN AUDIT_REPORT_MANAGER.
-- A tenant whose menu is copied is taken as opened (openIAM answers 100000003 after that).

-- 1071 审计管理 (audit, top of the branch)
INSERT INTO SAS_APP_FUNC (ID, SN, NAME, PARENT_ID)
SELECT 1071, 'AUDIT_MANAGER', '审计管理', -1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SAS_APP_FUNC WHERE ID = 1071);

-- 107101 日志审计 (log configs of type 1)
INSERT INTO SAS_APP_FUNC (ID, SN, NAME, PARENT_ID)
SELECT 107101, '10', '日志审计', 1071 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SAS_APP_FUNC WHERE ID = 107101);

-- 107102 审计报表 (report configs)
INSERT INTO SAS_APP_FUNC (ID, SN, NAME, PARENT_ID)
SELECT 107102, 'AUDIT_REPORT_MANAGER', '审计报表', 1071 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SAS_APP_FUNC WHERE ID = 107102);

-- 107104 日志审计 (log configs of type 2)
INSERT INTO SAS_APP_FUNC (ID, SN, NAME, PARENT_ID)
SELECT 107104, '12', '日志审计(2)', 1071 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SAS_APP_FUNC WHERE ID = 107104);
