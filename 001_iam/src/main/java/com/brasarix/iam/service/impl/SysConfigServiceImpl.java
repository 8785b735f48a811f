/*
 * Turns a saved design diagram, given as a JSON string, into stored records, and keeps the diagram
 * itself as a compressed system setting. saveDesignConfig first collects each "range" node as an
 * application type along with its box on the canvas. It then walks the nodes again, creating or
 * updating timer tasks and applications, and places each application in the type whose box
 * strictly contains it. "ldap" and "ad" nodes are also saved as applications and get a fixed set
 * of sync configs built from their connection settings. findDesignConfig reads the setting back
 * and decompresses it.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.CrontabUtil;
import com.brasarix.core.util.GZIPUtils;
import com.brasarix.core.util.JsonUtil;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.SysConfigDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.AppType;
import com.brasarix.iam.model.sync.TimerTask;
import com.brasarix.iam.model.sys.Config;
import com.brasarix.iam.service.AppService;
import com.brasarix.iam.service.AppTypeService;
import com.brasarix.iam.service.SyncConfigService;
import com.brasarix.iam.service.SysConfigService;
import com.brasarix.iam.service.TimerTaskService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;

/**
 * 系统配置Service实现类
 */
@Service("sysConfigService")
public class SysConfigServiceImpl extends BaseServiceImpl<Config, Long> implements SysConfigService {

    /**
     * Kept beside the inherited baseDao so the design-config lookups below can call findByObject,
     * save and edit on the config DAO directly.
     */
    private SysConfigDao sysConfigDao;
    @Resource
    private AppTypeService appTypeService;
    @Resource
    private AppService appService;
    @Resource
    private TimerTaskService timerTaskService;
    /**
     * Sync configs created for ldap and ad nodes are looked up and saved through this service.
     */
    @Resource
    private SyncConfigService syncConfigService;

    /**
     * 设置系统配置DAO
     * @param sysConfigDao 系统配置DAO
     */    
    @Resource
    public void setSysConfigDao(SysConfigDao sysConfigDao) {
        this.sysConfigDao = sysConfigDao;
        // Also sets the base class's baseDao, so the base class works against this same DAO.
        super.baseDao = sysConfigDao;
    }

    /**
     * 修改系统配置信息
     */
    @Override
    public ResultCode edit(Config entity) {
    	// Adds nothing to the inherited edit; the result code comes from BaseServiceImpl.
    	return super.edit(entity);
    }

    /**
     * 保存所有应用类型<br/>
     *     应用类型：id,sn,name<br/>
     *     位置坐标：x,y
     * @param states 状态json
     * @param rangeList 空容器列表数据
     */
    private void saveAppType(JSONObject states, List<JSONObject> rangeList) {
        for (Object key : states.keySet()) {
            JSONObject objType = states.getJSONObject(key+"");
            // Only nodes whose type is "range" are used; other node types are handled later in
            // saveDesignConfig.
            if (objType.get("type").equals("range")) {
                JSONObject props = objType.getJSONObject("props");
                JSONObject attrs = objType.getJSONObject("attr");
                AppType appType = new AppType();
                appType.setSn(JsonUtil.getString(props, "sn"));
                // The probe carries only the sn, so the lookup is by sn; a null result leads to
                // creating a new type.
                appType = appTypeService.findByObject(appType);
                if (appType == null) {
                    appType = new AppType();
                    appType.setSn(JsonUtil.getString(props, "sn"));
                    // Only a new type takes its name from the diagram; an existing type keeps its
                    // stored name.
                    appType.setName(JsonUtil.getString(props, "name"));
                    appTypeService.save(appType);
                }
                // Writes the type's id into the node's own attr object. The list holds that same
                // object, so each entry carries x, y, width, height and the id that getAppTypeId
                // returns.
                attrs.put("id", appType.getId());
                rangeList.add(attrs);
            }
        }
    }

    /**
     * 获取应用类型ID
     *     判断位置坐标在那个范围内
     *     当坐标不在区间内的、置为未知类型id
     * @param attrs 应用容器位置坐标
     * @param rangeList 空容器坐标数据
     * @return 返回应用类型id
     */
    private Long getAppTypeId(JSONObject attrs, List<JSONObject> rangeList) {
        // Returns the id of the first range whose box strictly contains the app's box. For
        // example, a range at x=10, y=10 with width 100 and height 100 contains an app at x=20,
        // y=30 with width 50 and height 40, since 20>10, 70<110, 30>10 and 70<110.
        for (JSONObject jsonObject : rangeList) {
            // Comparisons are strict, so an app whose edge lies on a range's edge (x equal to 10
            // in the example above) does not count as inside. Where ranges overlap, the earlier
            // one in the list wins.
            if (attrs.getInt("x") > jsonObject.getInt("x")
                    && (attrs.getInt("x") + attrs.getInt("width")) < (jsonObject.getInt("x") + jsonObject.getInt("width"))
                    && attrs.getInt("y") > jsonObject.getInt("y")
                    && (attrs.getInt("y") + attrs.getInt("height")) < (jsonObject.getInt("y") + jsonObject.getInt("height"))) {
                return jsonObject.getLong("id");
            }
        }
        // Fallback type id, used when no range contains the app, including when the diagram has no
        // ranges at all.
        return 1000000040L;
    }

    /**
     * 保存应用
     * @param objType 节点数据
     * @param rangeList 空容器坐标数据
     * @return 应用
     */
    private App saveApp(JSONObject objType, List<JSONObject> rangeList) {
        // Apps are matched by sn. A new app gets sn, name, isView, its type and sort number 1. An
        // existing app has its name, isView and type refreshed but keeps its sort number.
        JSONObject props = objType.getJSONObject("props");
        //查找是否存在该应用
        App app = new App();
        app.setSn(JsonUtil.getString(props, "sn"));
        app = appService.findByObject(app);
        if (app == null) {
            app = new App();
            app.setSn(JsonUtil.getString(props, "sn"));
            app.setName(JsonUtil.getString(props, "name"));
            app.setIsView(JsonUtil.getInteger(props, "isView"));
            // The type is recomputed from the node's position on every save, so moving an app into
            // another range in the diagram changes its type.
            app.setAppTypeId(getAppTypeId(objType.getJSONObject("attr"), rangeList));
            app.setSortNum(1);
            appService.save(app);
        } else {
            app.setName(JsonUtil.getString(props, "name"));
            app.setIsView(JsonUtil.getInteger(props, "isView"));
            app.setAppTypeId(getAppTypeId(objType.getJSONObject("attr"), rangeList));
            appService.edit(app);
        }
        // Returns the saved or edited app so the ldap and ad branches can use its id and sn for
        // their sync configs.
        return app;
    }

    /**
     * 保存设计配置
     * @param config 配置JSON
     */
    @Override
    public void saveDesignConfig(String config) {
        // Newlines are swapped for the |TTT| marker before parsing. This altered text, not the
        // original, is what gets compressed and stored at the end.
        config = config.replace("\n", "|TTT|");
        JSONObject obj = JSONObject.fromObject(config);
        // states maps each node key to an object holding type, props and attr.
        JSONObject states = (JSONObject)obj.get("states");
        
        //所有空容器坐标列表
        List<JSONObject> rangeList = new ArrayList<JSONObject>();
        //保存应用类型
        saveAppType(states, rangeList);

        // Second pass over the same nodes. Range nodes match none of the branches here since they
        // were handled already, and nodes of any other unmatched type are skipped.
        for (Object key : states.keySet()) {
            JSONObject objType = states.getJSONObject(key+"");
            JSONObject props = objType.getJSONObject("props");
            // Timer tasks are matched by sn. Both branches copy name, cron expression, configXml,
            // syncApiId and runClass from props and recompute the next run time from the cron
            // expression.
            if (objType.get("type").equals("timer")) {
                //定时任务
                TimerTask timerTask = new TimerTask();
                timerTask.setSn(JsonUtil.getString(props, "sn"));
                timerTask = timerTaskService.findByObject(timerTask);
                if (timerTask == null) {
                    timerTask = new TimerTask();
                    timerTask.setSn(JsonUtil.getString(props, "sn"));
                    timerTask.setName(JsonUtil.getString(props, "name"));
                    timerTask.setCronExpression(JsonUtil.getString(props, "cronExpression"));
                    timerTask.setConfigXml(JsonUtil.getString(props, "configXml"));
                    timerTask.setSyncApiId(JsonUtil.getLong(props, "syncApiId"));
                    timerTask.setRunClass(JsonUtil.getString(props, "runClass"));
                    timerTask.setNextExecuteTime(CrontabUtil.getNextExecuteTime(JsonUtil.getString(props, "cronExpression")));
                    // Status is set only on creation; an existing task keeps its current status.
                    timerTask.setStatus(1);
                    timerTaskService.save(timerTask);
                } else {
                    timerTask.setName(JsonUtil.getString(props, "name"));
                    timerTask.setCronExpression(JsonUtil.getString(props, "cronExpression"));
                    timerTask.setConfigXml(JsonUtil.getString(props, "configXml"));
                    timerTask.setSyncApiId(JsonUtil.getLong(props, "syncApiId"));
                    timerTask.setRunClass(JsonUtil.getString(props, "runClass"));
                    timerTask.setNextExecuteTime(CrontabUtil.getNextExecuteTime(JsonUtil.getString(props, "cronExpression")));
                    timerTaskService.edit(timerTask);
                }
            } else if(objType.get("type").equals("app")) {
                //应用
                saveApp(objType, rangeList);
            } else if(objType.get("type").equals("ldap")) {
                //openldap同步
                App app = saveApp(objType, rangeList);
                //保存同步配置
                //主机地址
                String attrXml = "<!--服务器地址-->\n<host><![CDATA[" + cdataText(JsonUtil.getString(props, "host")) + "]]></host>\n";
                //端口号
                attrXml += "<!--端口号-->\n<port><![CDATA[" + cdataText(JsonUtil.getString(props, "port")) + "]]></port>\n";
                //管理员用户名
                attrXml += "<!--管理员用户名-->\n<username><![CDATA[" + cdataText(JsonUtil.getString(props, "username")) + "]]></username>\n";
                //管理员密码
                attrXml += "<!--管理员密码-->\n<password><![CDATA[" + cdataText(JsonUtil.getString(props, "password")) + "]]></password>\n";
                //根目录
                attrXml += "<!--根目录-->\n<baseDn><![CDATA[" + cdataText(JsonUtil.getString(props, "baseDn")) + "]]></baseDn>\n";
                // The attrXml above holds host, port, username, password and baseDn, each passed
                // through cdataText so that a value containing ]]> cannot end its CDATA section
                // early.
                initLdapSync(app, attrXml);
            } else if(objType.get("type").equals("ad")) {
                //ad域同步
                App app = saveApp(objType, rangeList);
                //保存同步配置
                //主机地址
                String attrXml = "<!--服务器地址-->\n<host><![CDATA[" + cdataText(JsonUtil.getString(props, "host")) + "]]></host>\n";
                //端口号
                attrXml += "<!--端口号-->\n<port><![CDATA[" + cdataText(JsonUtil.getString(props, "port")) + "]]></port>\n";
                //管理员用户名
                attrXml += "<!--管理员用户名-->\n<username><![CDATA[" + cdataText(JsonUtil.getString(props, "username")) + "]]></username>\n";
                //管理员密码
                attrXml += "<!--管理员密码-->\n<password><![CDATA[" + cdataText(JsonUtil.getString(props, "password")) + "]]></password>\n";
                //根目录
                attrXml += "<!--根目录-->\n<baseDn><![CDATA[" + cdataText(JsonUtil.getString(props, "baseDn")) + "]]></baseDn>\n";
                // Same connection block as the ldap branch; only the set of sync configs created
                // differs.
                initLdapAd(app, attrXml);
            }
        }
        // The whole diagram is kept in one config row named SYS_DESIGN_CONFIG. The row is created
        // on the first save and overwritten afterward, and its value is stored compressed.
        Config sysConfig = new Config();
        sysConfig.setName("SYS_DESIGN_CONFIG");
        sysConfig = sysConfigDao.findByObject(sysConfig);
        if (sysConfig == null) {
            sysConfig = new Config();
            sysConfig.setName("SYS_DESIGN_CONFIG");
            sysConfig.setRemark("系统设计配置");
            sysConfig.setValue(GZIPUtils.compress(config));
            sysConfigDao.save(sysConfig);
        } else {
            sysConfig.setValue(GZIPUtils.compress(config));
            sysConfigDao.edit(sysConfig);
        }
    }

    /**
     * 初始化LDAP_AD同步事件
     * @param app 应用
     * @param attrXml 属性xml
     */
    private void initLdapAd(App app, String attrXml) {
        // One config object is reused for every entry. The appId, sync API id, run class and
        // status set here carry into each save, and only sn, attrXml, event id and content are
        // replaced between saves.
        com.brasarix.iam.model.sync.Config config = new com.brasarix.iam.model.sync.Config();
        config.setAppId(app.getId());
        // Same sync API id that initLdapSync uses.
        config.setSyncApiId(1000000064L);
        //AD部门同步类
        config.setRunClass("org.iam.compoment.sync.ad.OrgSyncApi");
        config.setStatus(com.brasarix.iam.model.sync.Config.ENABLED);
        
        //创建部门
        config.setSn(app.getSn() + "_ORG_ADD");
        // Each entry's sn is the app's sn plus a fixed suffix. attrXml gets an optType element
        // after the connection settings, and the org entries use 1, 2 and 3 in add, edit, delete
        // order.
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除)-->\n<optType><![CDATA[1]]></optType>\n");
        //事件
        config.setSysEventId(100001854L);
        /*ou = 部门名称
        description = ${log.srcObject.sn}: 部门编号
        ORG_PATH = ${log.srcObject.namePath}：部门全路径*/
        config.setContentXml("<content><ou>${log.srcObject.name}</ou>"
                + "<description>${log.srcObject.sn}</description>"
                + "<ORG_PATH>${log.srcObject.namePath}</ORG_PATH></content>");
        // saveSyncConfig skips any sn that already exists. Once an entry is stored, later diagram
        // saves do not change its connection settings or templates.
        saveSyncConfig(config);
        
        //修改部门
        config.setSn(app.getSn() + "_ORG_EDIT");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除)-->\n<optType><![CDATA[2]]></optType>\n");
        //事件
        config.setSysEventId(100001855L);
        config.setContentXml("<content><ou>${log.srcObject.name}</ou>"
                + "<description>${log.srcObject.sn}</description>"
                + "<ORG_PATH>${log.srcObject.namePath}</ORG_PATH></content>");
        saveSyncConfig(config);
        
        //删除部门
        config.setSn(app.getSn() + "_ORG_DEL");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除)-->\n<optType><![CDATA[3]]></optType>\n");
        //事件
        config.setSysEventId(100001856L);
        config.setContentXml("<content><ou>${log.srcObject.name}</ou>"
                + "<description>${log.srcObject.sn}</description>"
                + "<ORG_PATH>${log.srcObject.namePath}</ORG_PATH></content>");
        saveSyncConfig(config);

        // Switched once here; the four user entries below all use this run class.
        config.setRunClass("org.iam.compoment.sync.ad.UserSyncApi");
        //创建用户
        config.setSn(app.getSn() + "_USER_ADD");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除)-->\n<optType><![CDATA[1]]></optType>\n");
        //事件
        config.setSysEventId(100001862L);
        // The content starts with a JDBC directive that loads the account, user and org row for
        // ${oid} into accts, and the content elements read its first row.
        String contentXml = "<@JDBC id=\"accts\" sql=\"select a.LOGIN_NAME,a.LOGIN_PWD,u.NAME," +
                "CONCAT(o.NAME_PATH,o.NAME) as ORG_PATH from im_account a left " +
                "join IM_USER u on a.USER_ID=u.ID LEFT JOIN IM_ORG_USER ou on u.id=ou.USER_ID " +
                "left join IM_ORG o on ou.ORG_ID=o.ID  where a.id=${oid}\"/>";
        contentXml += "<content>" +
        		"<ORG_PATH><![CDATA[${accts[0].ORG_PATH}]]></ORG_PATH>" +
        		"<cn><![CDATA[${accts[0].NAME}]]></cn>" +
        		"<sAMAccountName><![CDATA[${accts[0].LOGIN_NAME}]]></sAMAccountName>" +
        		"<unicodePwd><![CDATA[<@UIM password=\"${accts[0].LOGIN_PWD}\" />]]></unicodePwd>" +
                "</content>";
        config.setContentXml(contentXml);
        saveSyncConfig(config);
        
        //修改用户
        config.setSn(app.getSn() + "_USER_EDIT");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除)-->\n<optType><![CDATA[2]]></optType>\n");
        //事件
        config.setSysEventId(100001850L);
        contentXml = "<@JDBC id=\"accts\" sql=\"select a.LOGIN_NAME,a.LOGIN_PWD,u.NAME," +
                "CONCAT(o.NAME_PATH,o.NAME) as ORG_PATH from im_account a left " +
                "join IM_USER u on a.USER_ID=u.ID LEFT JOIN IM_ORG_USER ou on u.id=ou.USER_ID " +
                "left join IM_ORG o on ou.ORG_ID=o.ID  where a.id=${oid}\"/>";
        contentXml += "<content><ORG_PATH><![CDATA[${accts[0].ORG_PATH}]]></ORG_PATH>" +
        		"<cn><![CDATA[${accts[0].NAME}]]></cn>" +
        		"<sAMAccountName><![CDATA[${accts[0].LOGIN_NAME}]]></sAMAccountName>" +
        		"<unicodePwd><![CDATA[<@UIM password=\"${accts[0].LOGIN_PWD}\" />]]></unicodePwd></content>";
        config.setContentXml(contentXml);
        saveSyncConfig(config);
        
        //禁用用户
        config.setSn(app.getSn() + "_USER_DISABLED");
        // The disable and enable entries both use optType 2. They differ only in the event id and
        // the userAccountControl value written.
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除)-->\n<optType><![CDATA[2]]></optType>\n");
        //事件
        config.setSysEventId(100001863L);
        contentXml = "<@JDBC id=\"accts\" sql=\"select a.LOGIN_NAME,a.LOGIN_PWD,u.NAME," +
                "CONCAT(o.NAME_PATH,o.NAME) as ORG_PATH from im_account a left " +
                "join IM_USER u on a.USER_ID=u.ID LEFT JOIN IM_ORG_USER ou on u.id=ou.USER_ID " +
                "left join IM_ORG o on ou.ORG_ID=o.ID  where a.id=${oid}\"/>";
        contentXml += "<content><ORG_PATH><![CDATA[${accts[0].ORG_PATH}]]></ORG_PATH>" +
        		"<cn><![CDATA[${accts[0].NAME}]]></cn>" +
        		"<sAMAccountName><![CDATA[${accts[0].LOGIN_NAME}]]></sAMAccountName>" +
        		"<userAccountControl><![CDATA[66050]]></userAccountControl>" +
                "</content>";
        config.setContentXml(contentXml);
        saveSyncConfig(config);
        
        //启用用户
        config.setSn(app.getSn() + "_USER_ENABLED");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除)-->\n<optType><![CDATA[2]]></optType>\n");
        //事件
        config.setSysEventId(100001864L);
        contentXml = "<@JDBC id=\"accts\" sql=\"select a.LOGIN_NAME,a.LOGIN_PWD,u.NAME," +
                "CONCAT(o.NAME_PATH,o.NAME) as ORG_PATH from im_account a left " +
                "join IM_USER u on a.USER_ID=u.ID LEFT JOIN IM_ORG_USER ou on u.id=ou.USER_ID " +
                "left join IM_ORG o on ou.ORG_ID=o.ID  where a.id=${oid}\"/>";
        contentXml += "<content>" +
        		"<ORG_PATH><![CDATA[${accts[0].ORG_PATH}]]></ORG_PATH>" +
        		"<cn><![CDATA[${accts[0].NAME}]]></cn>" +
        		"<sAMAccountName><![CDATA[${accts[0].LOGIN_NAME}]]></sAMAccountName>" +
        		"<userAccountControl><![CDATA[66048]]></userAccountControl>" +
                "</content>";
        config.setContentXml(contentXml);
        saveSyncConfig(config);
    }
    
    /**
     * 初始化LDAP同步事件
     * @param app 应用
     * @param attrXml 属性xml
     */
    private void initLdapSync(App app, String attrXml) {
        // Reuses one object the same way initLdapAd does, but one run class covers all six
        // entries. Each attrXml also names the node attribute (ou or uid) and the object class.
        com.brasarix.iam.model.sync.Config config = new com.brasarix.iam.model.sync.Config();
        config.setAppId(app.getId());
        config.setSyncApiId(1000000064L);
        //ldap类
        config.setRunClass("org.iam.compoment.sync.ldap.SyncApi");
        config.setStatus(com.brasarix.iam.model.sync.Config.ENABLED);
        
        //创建部门
        config.setSn(app.getSn() + "_ORG_ADD");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除,4=移动)-->\n<optType><![CDATA[1]]></optType>\n"
                + "<!--节点名称-->\n<idName><![CDATA[ou]]></idName>\n"
                + "<!--操作对象-->\n<objectclass><![CDATA[organizationalUnit]]></objectclass>\n");
        //事件
        config.setSysEventId(100001854L);
        /*ou = 部门Id
        description = ${log.srcObject.name}: 明文写入的部门名称
        l =  部门父Id*/
        config.setContentXml("<content>" +
        		"<ou>${log.srcObject.id?c}</ou>" +
        		"<description>${log.srcObject.name}</description>" +
        		"<l>${log.srcObject.parentId?c}</l>" +
                "</content>");
        saveSyncConfig(config);
        
        //修改部门
        config.setSn(app.getSn() + "_ORG_EDIT");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除,4=移动)-->\n<optType><![CDATA[2]]></optType>\n"
                + "<!--节点名称-->\n<idName><![CDATA[ou]]></idName>\n"
                + "<!--操作对象-->\n<objectclass><![CDATA[organizationalUnit]]></objectclass>\n");
        //事件
        config.setSysEventId(100001855L);
        // The ?c in these templates prints the id and parent id as plain digits, with no grouping
        // separators.
        config.setContentXml("<content><ou>${log.srcObject.id?c}</ou>" +
        		"<description>${log.srcObject.name}</description>" +
        		"<l>${log.srcObject.parentId?c}</l></content>");
        saveSyncConfig(config);
        
        //删除部门
        config.setSn(app.getSn() + "_ORG_DEL");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除,4=移动)-->\n<optType><![CDATA[3]]></optType>\n"
                + "<!--节点名称-->\n<idName><![CDATA[ou]]></idName>\n"
                + "<!--操作对象-->\n<objectclass><![CDATA[organizationalUnit]]></objectclass>\n");
        //事件
        config.setSysEventId(100001856L);
        config.setContentXml("<content><ou>${log.srcObject.id?c}</ou>" +
        		"<description>${log.srcObject.name}</description>" +
        		"<l>${log.srcObject.parentId?c}</l></content>");
        saveSyncConfig(config);
        
        //创建用户
        config.setSn(app.getSn() + "_USER_ADD");
        // The user entries switch idName to uid and the object class to person. Their content
        // loads the login name and name for ${oid} and writes the name to both sn and cn.
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除,4=移动)-->\n<optType><![CDATA[1]]></optType>\n"
                + "<!--节点名称-->\n<idName><![CDATA[uid]]></idName>\n"
                + "<!--操作对象-->\n<objectclass><![CDATA[person]]></objectclass>\n");
        //事件
        config.setSysEventId(100001862L);
        String contentXml = "<@JDBC id=\"users\" sql=\"select a.LOGIN_NAME,b.NAME from IM_ACCOUNT a " +
                "left join IM_USER b on a.USER_ID = b.ID where a.ID=${oid}\"/>";
        contentXml += "<content><uid><![CDATA[${users[0].LOGIN_NAME}]]></uid>" +
        		"<sn><![CDATA[${users[0].NAME}]]></sn><cn><![CDATA[${users[0].NAME}]]></cn></content>";
        config.setContentXml(contentXml);
        saveSyncConfig(config);
        
        //修改用户
        config.setSn(app.getSn() +  "_USER_EDIT");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除,4=移动)-->\n<optType><![CDATA[2]]></optType>\n"
                + "<!--节点名称-->\n<idName><![CDATA[uid]]></idName>\n"
                + "<!--操作对象-->\n<objectclass><![CDATA[person]]></objectclass>\n");
        //事件
        config.setSysEventId(100001850L);
        contentXml = "<@JDBC id=\"users\" sql=\"select a.LOGIN_NAME,b.NAME from IM_ACCOUNT a " +
                "left join IM_USER b on a.USER_ID = b.ID where a.ID=${oid}\"/>";
        contentXml += "<content><uid><![CDATA[${users[0].LOGIN_NAME}]]></uid>" +
        		"<sn><![CDATA[${users[0].NAME}]]></sn>" +
        		"<cn><![CDATA[${users[0].NAME}]]></cn></content>";
        config.setContentXml(contentXml);
        saveSyncConfig(config);
        
        //删除用户
        config.setSn(app.getSn() + "_USER_DEL");
        config.setAttrXml(attrXml + "<!--操作类型(1=新增,2=修改,3=删除,4=移动)-->\n<optType><![CDATA[3]]></optType>\n"
                + "<!--节点名称-->\n<idName><![CDATA[uid]]></idName>\n"
                + "<!--操作对象-->\n<objectclass><![CDATA[person]]></objectclass>\n");
        //事件
        config.setSysEventId(100001863L);
        contentXml = "<@JDBC id=\"users\" sql=\"select a.LOGIN_NAME,b.NAME from IM_ACCOUNT a " +
                "left join IM_USER b on a.USER_ID = b.ID where a.ID=${oid}\"/>";
        contentXml += "<content><uid><![CDATA[${users[0].LOGIN_NAME}]]></uid><sn><![CDATA[${users[0].NAME}]]></sn>" +
        		"<cn><![CDATA[${users[0].NAME}]]></cn></content>";
        config.setContentXml(contentXml);
        saveSyncConfig(config);
    }

    /**
     * 将值写入CDATA段时拆分其中的结束标记
     * @param value 原始值
     * @return CDATA段内容
     */
    private static String cdataText(String value) {
        // Splits each ]]> so it survives inside a CDATA section. For example, "a]]>b" becomes
        // "a]]]]><![CDATA[>b": the first section ends after "a]]", and a new one holds ">b", so
        // the parsed text is again "a]]>b". A null value becomes the text "null".
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * 保存同步配置，编号已存在时不保存
     * @param config 同步配置
     */
    private void saveSyncConfig(com.brasarix.iam.model.sync.Config config) {
        // The probe carries only the sn, so an entry is saved only when no sync config with that
        // sn exists; otherwise the stored entry is left as it is.
        com.brasarix.iam.model.sync.Config findConfig = new com.brasarix.iam.model.sync.Config();
        findConfig.setSn(config.getSn());
        if (syncConfigService.findByObject(findConfig) == null) {
            syncConfigService.save(config);
        }
    }

    /**
     * 查找设计配置
     * @return 系统配置
     */
    @Override
    public Config findDesignConfig() {
        // Returns null when no design has been saved. Otherwise the value is decompressed in place
        // and still holds |TTT| wherever the original had a newline.
        Config sysConfig = new Config();
        sysConfig.setName("SYS_DESIGN_CONFIG");
        sysConfig = sysConfigDao.findByObject(sysConfig);
        if (sysConfig != null) {
            sysConfig.setValue(GZIPUtils.uncompress(sysConfig.getValue()));
        }
        return sysConfig;
    }

}
