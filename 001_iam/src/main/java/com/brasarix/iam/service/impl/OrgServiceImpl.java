/*
 * Manages organizations on top of BaseServiceImpl. It covers create and edit with uniqueness
 * checks on the serial number and on the extra attributes marked unique for the org type, status
 * changes that spread down the tree, moves inside the tree, bulk import and guarded deletion. It
 * also keeps the links from an org to apps, positions and portal templates. The tree is held as a
 * slash-separated id path: a descendant's path contains "/ancestorId/", so descendant lookups use
 * LIKE patterns such as "%/5/%". edit validates first, then changes status through disabled or
 * enabled, then hands a parent change to move, and only then calls the base edit.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.db.DBField;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.PageList;
import com.brasarix.core.util.StringUtils;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.OrgDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.dao.UserDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.sys.Field;
import com.brasarix.iam.service.JdbcService;
import com.brasarix.iam.service.OrgService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.ibatis.ognl.Ognl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("imOrgService")
public class OrgServiceImpl extends BaseServiceImpl<Org, Long> implements OrgService {

    private OrgDao orgDao;

    @Resource
    private SysFieldDao sysFieldDao;

    @Resource
    private JdbcDao jdbcDao;

    @Resource
    private JdbcService jdbcService;

    @Resource
    private UserDao userDao;

    /**
     * Setter injection puts the same OrgDao into this typed field and into the inherited baseDao.
     * The base findById, save, edit and removeByIds therefore work on the same DAO as the
     * org-specific calls here.
     */
    @Resource
    public void setOrgDao(OrgDao orgDao) {
        this.orgDao = orgDao;
        super.baseDao = orgDao;
    }

    @Override
    public ResultCode edit(Org entity) {
        // Every comparison below is made against the stored record. Precondition: the id exists
        // and entity.getSn() is non-null, otherwise this line throws NullPointerException.
        Org oldOrg = super.findById(entity.getId());
        if (!entity.getSn().equals(oldOrg.getSn())) {
            return new ResultCode(100000003, "组织编号不能修改!");
        }
        // The ancestor check runs only when the parent is unchanged; a parent change goes through
        // move further down. Enabling (status 1) is refused if any org on the old id path has
        // status 2.
        if (entity.getParentId() != null && oldOrg.getParentId() != null && oldOrg.getParentId().longValue() == entity.getParentId().longValue()) {
            //判断父父组织启用状态
            String idPath = oldOrg.getIdPath();
            String[] split = idPath.split("/");
            Org parseOrg;
            for (String orgPathId : split) {
                // The path begins with a slash, so split yields an empty first element. For
                // example, "/1/5/" splits into "", "1" and "5", because Java drops trailing empty
                // strings but keeps leading ones.
                if (orgPathId.length() == 0) {
                    continue;
                }
                parseOrg = super.findById(Long.parseLong(orgPathId));
                if (parseOrg.getStatus().equals(2) && entity.getStatus().equals(1)) {
                    return new ResultCode(100000002, "父组织（" + parseOrg.getName() + "）已被禁用,请先启用父组织");
                }
            }
        }
        // Loads the field definitions of this org type that have isUnique set to 1. Each supplied
        // extra attribute with such a name is then checked for duplicates.
        Field field = new Field();
        field.setObjId(entity.getOrgTypeId());
        field.setIsUnique(1);
        List<Field> list = sysFieldDao.findList(field);
        if (list != null && list.size() > 0) {
            for (Field ck : list) {
                String key = ck.getName();
                String remark = ck.getRemark();
                if (!entity.getExtraAttrs().containsKey(key)) {
                    continue;
                }
                // The value comes from the exact key. Because containsKey(key) has already passed,
                // the upper-case key is read only when the exact key maps to null.
                String value = entity.getExtraAttrs().get(key) != null ? (entity.getExtraAttrs().get(key)).toString() : StringUtils.getString(entity.getExtraAttrs().get(key.toUpperCase()));
                //验证
                if (value == null || "".equals(value) || value.trim().length() == 0) {
                    // Blank or whitespace-only values are skipped, so any number of orgs may leave
                    // a unique field empty.
                    continue;
                }
                // ORG_ID!= leaves out this org's own attribute rows, so saving an unchanged value
                // again passes. Single quotes in the value are doubled for the SQL literal.
                String sql = "select * from IM_ORG_ATTR where ORG_ID!=" + entity.getId() + " and NAME='" + key + "' and VALUE='" + value.replace("'", "''") + "'";
                List<Map<String, String>> map = jdbcDao.findList(sql);
                if (map != null && map.size() > 0) {
                    return new ResultCode(100000002, "扩展字段[" + remark + "]的值,存在多个重复值");
                }
            }
        }
        // Runs only when both statuses are non-null and differ. Status 2 also disables all enabled
        // descendants; status 1 re-enables only this org, and its descendants stay disabled.
        if (entity.getStatus() != null && oldOrg.getStatus() != null && oldOrg.getStatus().longValue() != entity.getStatus().longValue()) {
            //本级禁用了，则子级也禁用
            if (entity.getStatus().intValue() == 2) {
                disabled(entity.getId());
            } else if (entity.getStatus().intValue() == 1) {
                enabled(entity.getId());
            }
        }
        // Status updates above are already written when move runs. Marking the current Spring
        // transaction rollback-only undoes them if the move is rejected; with no active
        // transaction, currentTransactionStatus throws.
        if (entity.getParentId() != null && oldOrg.getParentId() != null && oldOrg.getParentId().longValue() != entity.getParentId().longValue()) {
            ResultCode moved = move(entity.getId(), entity.getParentId());
            if (!moved.getSuccess()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return moved;
            }
        }
        // Persists the entity only after every check and side effect above has passed.
        return super.edit(entity);
    }

    @Override
    public ResultCode save(Org entity) {
        // Builds an example object that matches on sn, company sn and org type. Status is null, so
        // disabled orgs also count as duplicates.
        Org org = new Org();
        org.setSn(entity.getSn());//加入匹配条件
        org.setCompanySn(entity.getCompanySn());
        org.setOrgTypeId(entity.getOrgTypeId());
        org.setIsControl(false);
        org.setStatus(null);//不按状态过滤
        Org petOrg = orgDao.findByObject(org);
        if (petOrg != null) {
            return new ResultCode(100000003, "组织编号已存在!");
        }

        Field field = new Field();
        field.setObjId(entity.getOrgTypeId());
        field.setIsUnique(1);
        List<Field> list = sysFieldDao.findList(field);
        if (list != null && list.size() > 0) {
            for (Field ck : list) {
                String key = ck.getName();
                String remark = ck.getRemark();
                if (!entity.getExtraAttrs().containsKey(key)) {
                    continue;
                }
                String value = entity.getExtraAttrs().get(key) != null ? (entity.getExtraAttrs().get(key)).toString() : StringUtils.getString(entity.getExtraAttrs().get(key.toUpperCase()));
                log.info("ext key=" + key + ",value=" + value);
                //验证
                if (value == null || "".equals(value) || value.trim().length() == 0) {
                    continue;
                }
                // Unlike edit, there is no ORG_ID exclusion, because a new org has no attribute
                // rows yet.
                String sql = "select * from IM_ORG_ATTR where NAME='" + key + "' and VALUE='" + value.replace("'", "''") + "'";
                List<Map<String, String>> map = jdbcDao.findList(sql);
                if (map != null && map.size() > 0) {
                    return new ResultCode(100000002, "扩展字段[" + remark + "]的值,存在多个重复值");
                }
            }
        }
        return super.save(entity);
    }

    @Override
    public List findTreeNode(Org org) {
        return orgDao.findTreeNode(org);
    }

    @Override
    public void bindApp(Long orgId, Long appId, Long isDefault) {
        orgDao.bindApp(orgId, appId, isDefault);
    }

    @Override
    public void unBindApp(Long orgId, Long appId) {
        orgDao.unBindApp(orgId, appId);
    }

    @Override
    public List<Long> findAppIdsByOrgId(Long orgId) {
        return orgDao.findAppIdsByOrgId(orgId);
    }

    @Override
    public List<Long> findDefaultAppIdsByOrgId(Long orgId) {
        return orgDao.findDefaultAppIdsByOrgId(orgId);
    }

    @Override
    public void bindPosition(Long orgId, Long positionId, Long isDefault) {
        orgDao.bindPosition(orgId, positionId, isDefault);
    }

    @Override
    public void unBindPosition(Long orgId, Long positionId) {
        orgDao.unBindPosition(orgId, positionId);
    }

    @Override
    public ResultCode importData(Long orgTypeId, List<Map<String, Object>> orgList) {
        int count = 0;
        for (Map<String, Object> map : orgList) {
            // Only rows with non-empty NAME, SN and PARENT_SN and with SORT_NUM and STATUS keys
            // present are imported. Any other row is skipped silently.
            if (map.containsKey("NAME") && (!map.get("NAME").toString().equals(""))
                    && map.containsKey("SN") && (!map.get("SN").toString().equals(""))
                    && map.containsKey("PARENT_SN") && (!map.get("PARENT_SN").toString().equals(""))
                    && map.containsKey("SORT_NUM")
                    && map.containsKey("STATUS")) {
                // PARENT_SN is removed from the row before it is saved, so it is not copied into
                // the extra attributes.
                if (!saveImportData(map, StringUtils.getString(map.remove("PARENT_SN")), orgTypeId)) {
                    // The first failing row rolls back the whole import, including rows saved
                    // before it.
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return new ResultCode(100000002, "导入数据保存失败");
                }
                count++;
            }
        }
        // Zero means no row qualified, for example an empty list or rows that all lack one of the
        // required keys.
        if (count == 0) {
            return new ResultCode(100000005, "导入基础字段有误");
        }
        return new ResultCode(100000001);
    }

    /**
     * 保存或修改一条导入的组织数据
     *
     * @param map       导入的一行数据
     * @param parentSn  父组织编号
     * @param orgTypeId 当前类型ID
     * @return 是否保存成功
     */
    private boolean saveImportData(Map<String, Object> map, String parentSn, Long orgTypeId) {
        /*
         * 一、对象结构
         *  map转换为org的结构
         * */
        java.lang.reflect.Field[] f = Org.class.getDeclaredFields();
        // Rows are turned into an Org by reflection over its declared fields. The mapped keys are
        // removed from the map, because whatever is left over becomes the extra attributes.
        Org org = new Org();
        try {
        /*
         * 二、遍历类中所有字段判断是否有DBField注解，如果有则将数据保存到对象中，
         * 如果类中字段没有注解将字段值直接保存到ext_Attrs属性中
         * */
            for (java.lang.reflect.Field field : f) {
                // The row key is the annotation's name, or the field name in upper case when the
                // annotation has no name. For example, a field named sn reads key "SN". If a value
                // fails to set, the exception is swallowed and that field stays unset.
                DBField at = field.getAnnotation(DBField.class);
                if (at != null) {
                    try {
                        if (!at.name().equals("")) {
                            Ognl.setValue(field.getName(), org, map.remove(at.name()));
                        } else {
                            Ognl.setValue(field.getName(), org, map.remove(field.getName().toUpperCase()));
                        }
                    } catch (Exception e) {
                    }
                }
            }

        /*
         * 三、剩余的无法识别的数据保存到ExtAttrs中
         * */
            org.setExtraAttrs(map);

        /*
         * 四、父级信息设置
         * */
            org.setOrgTypeId(orgTypeId);
            // A parent serial of "-1" places the org at the root with parentId -1. Any other
            // serial is resolved within the same org type, and an unknown serial leaves parentId
            // null.
            if (parentSn.equals("-1") && !parentSn.equals(null)) {
                org.setParentId(Long.parseLong("-1"));
            } else {
                org.setParentId(getParentId(parentSn, orgTypeId));
            }
        /*
         * 五、检查当前数据是否存在
         * */
            Org tmpOrg = new Org();
            // Looks for an existing org by exact serial within the type and of any status. If one
            // is found, the row updates it; otherwise it is inserted. Both paths call the base
            // methods, so the duplicate and unique-attribute checks of this class's save and edit
            // do not run on imports.
            tmpOrg.setIsLikeQuery(false);
            tmpOrg.setSn(org.getSn());
            tmpOrg.setOrgTypeId(orgTypeId);
            tmpOrg.setIsControl(false);
            tmpOrg.setStatus(null);
            Org oldOrg = orgDao.findByObject(tmpOrg);
            if (oldOrg != null) {
                org.setId(oldOrg.getId());
                super.edit(org);
            } else {
                super.save(org);
            }
            super.writerLog("import", org.getId(), org, null);
            return true;
        } catch (Exception e) {
            log.error("import org error", e);
            return false;
        }
    }

    /**
     * Matches the parent by exact serial within the given org type, whatever its status; returns
     * null when no org has that serial.
     */
    private Long getParentId(String parentSn, Long orgTypeId) {
        /*
         * 一、查询出父组织
         * */
        Org org = new Org();
        org.setOrgTypeId(orgTypeId);
        org.setSn(parentSn);
        org.setIsLikeQuery(false);
        org.setIsControl(false);
        org.setStatus(null);
        org = orgDao.findByObject(org);
        if (org == null) {
            return null;
        }
        /*
         * 二、如果存在，则返回父组织的ID，否则返回null
         * */
        return org.getId();
    }

    @Override
    public void saveOrUpdate(Org org, String parentSn) {
        // Serial "01" given as its own parent becomes the root with parentId -1. Any other org is
        // attached to the parent with that serial, or to the fixed id 2001194 when none is found.
        if (org.getSn().equals("01") && org.getSn().equals(parentSn)) { //取组织编号是否为01且与父组织编号一致决定是否为默认根目录
            org.setParentId(-1L);
        } else {
            Long pid = getParentId(parentSn, org.getOrgTypeId());
            org.setParentId(pid == null ? 2001194L : pid);//未知父目录都设置2001194
        }
        //按编号查找已存在的组织
        Org tmpOrg = new Org();
        tmpOrg.setIsLikeQuery(false);
        tmpOrg.setSn(org.getSn());
        tmpOrg.setOrgTypeId(org.getOrgTypeId());
        tmpOrg.setIsControl(false);
        // Looks for an existing org by exact serial and type. Status is left at the Org default
        // here, unlike the import lookup, which clears it.
        Org oldOrg = orgDao.findByObject(tmpOrg);
        if (oldOrg != null) {
            org.setId(oldOrg.getId());
            super.edit(org);
        } else {
            super.save(org);
        }
    }

    @Override
    public List export(Org org) {
        return orgDao.export(org);
    }

    /*
     * 查询数据组织
     * */
    @Override
    public List<Org> findListorgsn(String sn) {
        return orgDao.findListorgsn(sn);
    }

    @Override
    public ResultCode move(Long orgId, final Long parentId) {
        Org org = new Org();
        org = orgDao.findById(orgId);
        // Moving to the current parent changes nothing and returns at once.
        if (org.getParentId().longValue() == parentId) {
            return new ResultCode(100000001);
        }
        // Refuses when the target is the org itself or a descendant of it, since either would put
        // the org inside its own subtree. For example, moving org 5 under a target whose path is
        // "/1/5/9/" is refused because that path contains "/5/". The target org must exist, or
        // findById returns null and this line throws.
        if (orgDao.findById(parentId).getIdPath().toString().indexOf("/" + orgId + "/") != -1 || org.getId().longValue() == parentId) {
            return new ResultCode(100000008);
        }
        // The old parent is saved before it is overwritten, so the move log can record both ends.
        final Long oldId = org.getParentId();
        org.setParentId(parentId);
        orgDao.move(org);
        // The anonymous HashMap subclass fills the log payload in an instance initializer; the
        // captured locals must be final for that.
        super.writerLog("move", orgId, new HashMap<String, Object>() {{
            put("old", oldId);
            put("new", parentId);
        }}, null);
        return new ResultCode(100000001);
    }

    @Override
    public ResultCode syncAll(Long orgId, Long appId) {
        // Writes a "save" log entry tagged with appId for the org, then one for each descendant
        // matched by the id path pattern, in ascending ID order.
        Org org = orgDao.findById(orgId);
        super.writerLog("save", org.getId(), org, null, appId);
        org = new Org();
        org.setCompanySn(org.getCompanySn());
        org.setIsLikeQuery(true);
        org.setIdPath("%/" + orgId + "/%");
        org.setIsControl(false);
        org.setSort("[{\"property\":\"ID\",\"direction\":\"ASC\"}]");
        List<Org> list = orgDao.findList(org);
        for (Org o : list) {
            super.writerLog("save", o.getId(), o, null, appId);
        }
        return new ResultCode(100000001);
    }

    @Override
    public ResultCode removeByIds(Long[] ids) {
        // Each id is checked in array order for child orgs, users whose main org it is, and users
        // in IM_USER_MULTI_ORG. The first hit returns before super.removeByIds, so none of the
        // given orgs is removed.
        for (long orgId : ids) {
            Org org = orgDao.findById(orgId);
            org = new Org();
            org.setCompanySn(org.getCompanySn());
            org.setIsLikeQuery(true);
            org.setIdPath("%/" + orgId + "/%");
            org.setIsControl(false);
            List<Org> list = orgDao.findList(org);
            if (list != null && list.size() > 0) {
                return new ResultCode(100000002, "当前组织存在子节点不允许操作.");
            }
            User u = new User();
            u.setCompanySn(org.getCompanySn());
            u.setOrgId(orgId);
            u.setIsControl(false);
            List<User> ulist = userDao.findList(u);
            if (ulist != null && ulist.size() > 0) {
                return new ResultCode(100000002, "当前组织存在用户不允许操作.");
            }

            List<Map<String, Object>> lists = jdbcService.findList("SELECT * FROM IM_USER_MULTI_ORG  WHERE ORG_ID=" + orgId);
            if (lists != null && lists.size() > 0) {
                return new ResultCode(100000002, "当前组织存在兼职用户不允许操作.");
            }
            // The org's portal template, position and app links are deleted first, then every id
            // is removed in one base call.
            jdbcService.executeSql("DELETE FROM IM_ORG_PORTALTEMPLATE WHERE ORG_ID=" + orgId);
            jdbcService.executeSql("DELETE FROM IM_ORG_POSITION WHERE ORG_ID=" + orgId);
            jdbcService.executeSql("DELETE FROM IM_ORG_APP WHERE ORG_ID=" + orgId);
        }
        super.removeByIds(ids);
        return new ResultCode(100000001);
    }

    @Override
    public void disabled(Long orgId) {
        Org org = orgDao.findById(orgId);
        log.info("disabled:" + orgId);
        // Only an org whose current status is 1 is switched to 2 and logged.
        if (org != null && org.getStatus() == 1) {
            org.setStatus(2);
            orgDao.updateStatus(org);
            super.writerLog("disabled", org.getId(), org.getId(), null);
        }
        //禁用组织下子节点
        org = new Org();
        org.setCompanySn(org.getCompanySn());
        org.setIsLikeQuery(true);
        // The descendant query is limited to status 1, so orgs that are already disabled are not
        // fetched again.
        org.setIdPath("%/" + orgId + "/%");
        org.setStatus(1);
        org.setIsControl(false);
        List<Org> list = orgDao.findList(org);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Org objs = orgDao.findById(list.get(i).getId());
                if (objs != null && org.getStatus() == 1) {
                    log.info("child disabled:" + orgId);
                    objs.setStatus(2);
                    orgDao.updateStatus(objs);
                    super.writerLog("disabled", objs.getId(), objs.getId(), null);
                }
            }
        }
    }

    @Override
    public void enabled(Long orgId) {
        Org org = orgDao.findById(orgId);
        log.info("enabled:" + orgId);
        // Only this org is switched from 2 to 1. Its descendants keep their status, and edit
        // refuses to enable an org under a disabled ancestor.
        if (org != null && org.getStatus() == 2) {
            org.setStatus(1);
            orgDao.updateStatus(org);
            super.writerLog("enabled", org.getId(), org.getId(), null);
        }
    }

    private List<Long> findAppIdsByMultiUserId(Long userId) {
        // Collects the apps bound to any org that the user belongs to through IM_USER_MULTI_ORG.
        // It returns null rather than an empty list when there are none.
        String sql = "SELECT ID FROM IM_APP WHERE ID IN(SELECT APP_ID FROM IM_ORG_APP WHERE ORG_ID IN (SELECT ORG_ID FROM IM_USER_MULTI_ORG WHERE USER_ID=" + userId + "))";
        List<Map<String, Object>> resultList = jdbcService.findList(sql);
        if (resultList != null && resultList.size() > 0) {
            List<Long> newList = new ArrayList<>();
            for (Map<String, Object> map : resultList) {
                newList.add(Long.valueOf(map.get("ID").toString()));
            }
            return newList;
        }
        return null;
    }

    /**
     * Uses the org's own app links when it has any; otherwise it walks up through parentId until
     * an ancestor has links or no parent is left. For example, org 9 with no links under parent 5,
     * which is linked to apps 3 and 4, yields [3, 4].
     */
    private List<Long> findAppIdsByOrgIds(Long orgId) {
        Org org = orgDao.findById(orgId);
        String sql = "SELECT ID FROM IM_APP WHERE ID IN(SELECT APP_ID FROM IM_ORG_APP WHERE ORG_ID=" + orgId + ")";
        List<Map<String, Object>> resultList = jdbcService.findList(sql);
        if (resultList != null && resultList.size() > 0) {
            List<Long> newList = new ArrayList<>();
            for (Map<String, Object> map : resultList) {
                newList.add(Long.valueOf(map.get("ID").toString()));
            }
            return newList;
        }
        if (org != null && org.getParentId() != null) {
            return findAppIdsByOrgIds(org.getParentId());
        }
        return null;
    }

    @Override
    public PageList findAppByFunc(Long userId, String sn, String name, Integer page, Integer limit) {
        User u = userDao.findById(userId);
        if (u == null) {
            return new PageList();
        }
        if (u.getOrgId() == null) {
            return new PageList();
        }
        // Merges the apps from the main org chain and from the extra orgs, keeping only the first
        // copy of each id.
        List<Long> newApplist = new ArrayList<>();
        List<Long> orgAppIds = findAppIdsByOrgIds(u.getOrgId());
        List<Long> multiOrgAppIds = findAppIdsByMultiUserId(userId);
        if (orgAppIds != null && orgAppIds.size() > 0) {
            for (Long id : orgAppIds) {
                if (newApplist.indexOf(id) == -1) {
                    newApplist.add(id);
                }
            }
        }
        if (multiOrgAppIds != null && multiOrgAppIds.size() > 0) {
            for (Long id : multiOrgAppIds) {
                if (newApplist.indexOf(id) == -1) {
                    newApplist.add(id);
                }
            }
        }
        /* 管理员拥有最高权限 */
        String sql;
        // The login name "admin" sees every app of the current account's company, whatever the org
        // links say.
        if (CurrentAccount.getCurrentAccount() != null && CurrentAccount.getCurrentAccount().getLoginName().equals("admin")) {
            sql = "SELECT ID,SN,NAME FROM IM_APP WHERE  COMPANY_SN='" + CurrentAccount.getCurrentAccount().getCompanySn() + "'";
        } else if (newApplist != null && newApplist.size() > 0) {
            // List.toString gives "[3, 4]", and trimming the brackets leaves "3, 4" for the IN
            // clause. The company comes from the current account, or from the user when nobody is
            // logged in.
            String idsS = newApplist.toString();
            idsS = idsS.substring(1, idsS.length() - 1);
            sql = "SELECT ID,SN,NAME FROM IM_APP WHERE ID IN(" + idsS + ") AND COMPANY_SN='"
                    + (CurrentAccount.getCurrentAccount() != null ? CurrentAccount.getCurrentAccount().getCompanySn() : u.getCompanySn()) + "'";
        } else {
            // A user without linked apps who is not admin gets an empty page, and no query runs.
            return  new PageList();
        }
        if (!StringUtils.isEmpty(sn)) {
            // The serial and name filters become substring LIKE matches, with single quotes in the
            // input doubled.
            sql += " AND SN LIKE '%"+sn.replace("'", "''")+"%'";
        }
        if (!StringUtils.isEmpty(name)) {
            sql += " AND NAME LIKE '%"+name.replace("'", "''")+"%'";
        }
        App  model = new App();
        model.setSort("[{\"property\":\"ID\",\"direction\":\"ASC\"}]");
        // The App model carries only the sort order, ID ascending, for the paged query.
        PageList pageList = jdbcService.findPage(sql, model, page, limit);
        if (pageList != null) {
              List<Map<String, Object>> d = pageList.getDataList();
              List<App> newList = new ArrayList<>();
            // Each row map is turned into an App holding only ID, SN and NAME. A null in any of
            // these columns throws on toString.
            for (Map<String, Object> map : d) {
                App s = new App();
                s.setId(Long.valueOf(map.get("ID").toString()));
                s.setSn(map.get("SN").toString());
                s.setName(map.get("NAME").toString());
                newList.add(s);
            }
            pageList.setDataList(newList);
        }
        return pageList;
    }

    @Override
    public ResultCode authOrgPortalTemplate(Long orgId, Long templateId) {
        if (orgId != null && templateId != null) {
            // Deleting before inserting leaves at most one template per org after this method
            // runs. If either argument is null, nothing is changed and code 100000002 is returned.
            jdbcService.executeSql("DELETE FROM IM_ORG_PORTALTEMPLATE WHERE ORG_ID=" + orgId);
            jdbcService.executeSql("INSERT INTO IM_ORG_PORTALTEMPLATE(ORG_ID,TEMPLATE_ID) VALUES ("+orgId+","+templateId+")");
            return new ResultCode(100000001);
        }
        return new ResultCode(100000002);
    }

    @Override
    public ResultCode cancelAuthOrgPortalTemplate(Long orgId) {
        if (orgId != null) {
            // Removes every portal template link of the org; a null id changes nothing.
            jdbcService.executeSql("DELETE FROM IM_ORG_PORTALTEMPLATE WHERE ORG_ID=" + orgId);
            return new ResultCode(100000001);
        }
        return new ResultCode(100000002);
    }
}
