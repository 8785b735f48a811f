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
