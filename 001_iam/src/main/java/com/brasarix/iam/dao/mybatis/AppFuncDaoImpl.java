/*
 * Stores application functions as a tree in which each row keeps three ancestor paths: ids, sns
 * and names. setParentInfo fills these paths on save and edit. When edit changes a function's
 * name, sn or parent, moveFunc rewrites the descendants' paths through one update statement. Extra
 * attributes live in separate rows keyed by function id and upper-cased name; getExtAttrs reads
 * them, and findById, findList and the relation lookups attach them. Function-to-function
 * relations (AppFuncM) are added and removed through mapped statements, and
 * findRelationAppFuncsById follows them recursively.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AppDao;
import com.brasarix.iam.dao.AppFuncDao;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.model.im.AppFunc;
import com.brasarix.iam.model.im.AppFuncM;
import com.brasarix.iam.model.sys.Field;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 权限管理
 */
@Repository
public class AppFuncDaoImpl extends BaseDaoImpl<AppFunc, Long> implements AppFuncDao {
    @Resource
    @Lazy
    private SysFieldDao sysFieldDao;
    @Resource
    AppDao appDao;
    /**
     * Used only by saveRelationFuncsAdd, to run its existence check as raw SQL.
     */
    @Resource
    JdbcDao jdbcDao;
    /**
     * Runs the statement "exportappfunc" with the given function as filter, without the namespace
     * prefix that findName adds to the other queries here.
     */
    @Override
    public List export(AppFunc appfunc) {
        return this.getSqlSession().selectList("exportappfunc", appfunc);
    }

    /**
     * Each returned row map also gets its "ID" value copied under "id", so callers can read either
     * key; rows without "ID", and a null list, come back unchanged.
     */
    @Override
    public List findBindOrgById(Long id) {
        // The namespace is written out here, so this statement resolves in imOrgAppFunc rather
        // than in the namespace findName derives from AppFunc.
        List<Map> list = this.getSqlSession().selectList("imOrgAppFunc.findOrgsByAppFuncId", id);
        if (list != null) {
            for (Map map : list) {
                if (map.get("ID") != null) {
                    map.put("id", map.get("ID"));
                }
            }
        }
        return list;
    }

    @Override
    public List<AppFunc> findBindAppFuncsByAppId(Long id) {
        return this.getSqlSession().selectList(findName("findBindAppFuncsByAppId"), id);
    }

    /**
     * Deletes run before inserts. Before it is written, each added relation gets its destination
     * path from getPath and a fresh id from getByUIMSEQ.
     */
    @Override
    public void saveRelationFuncsById(List<AppFuncM> adds, List<AppFuncM> dels) {
        for (AppFuncM appFuncM : dels) {
            this.getSqlSession().selectList(findName("removeBindAppFuncsById"), appFuncM);
        }
        for (AppFuncM appFuncM : adds) {
            appFuncM.setDestFuncPath(getPath(appFuncM.getDestFuncId()));
            appFuncM.setId((Long) this.getSqlSession().selectOne("getByUIMSEQ"));
            this.getSqlSession().selectList(findName("insertBindAppFuncsById"), appFuncM);
        }
    }

    /**
     * Builds the "/sn-name" chain from the top-level function down to id, recursing on parentId
     * until the parent is null or equals the application id. For example, sn B named Edit under sn
     * A named User under the app gives "/A-User/B-Edit". Every id in the chain must resolve to a
     * row.
     */
    private String getPath(Long id) {
        AppFunc appFunc = super.findById(id);
        if (appFunc.getParentId() != null
                && appFunc.getAppId().longValue() != appFunc.getParentId().longValue()) {
            return getPath(appFunc.getParentId()) + "/" + appFunc.getSn() + "-" + appFunc.getName();
        }
        return "/" + appFunc.getSn() + "-" + appFunc.getName();
    }

    /**
     * Same ID-to-id key copy as findBindOrgById, applied to the rows of findBindAppFuncsById.
     */
    @Override
    public List findBindAppFuncsById(Long id) {
        List<Map> list = this.getSqlSession().selectList(findName("findBindAppFuncsById"), id);
        if (list != null) {
            for (Map map : list) {
                if (map.get("ID") != null) {
                    map.put("id", map.get("ID"));
                }
            }
        }
        return list;
    }

    /**
     * Fills the ancestor paths before the insert so they are stored with the row. It then writes
     * one extra-attribute row per map entry, under the id the entity carries after super.save; a
     * null map writes none.
     */
    @Override
    public void save(AppFunc entity) {
        setParentInfo(entity);
        super.save(entity);
        Map<String, String> attrs = entity.getExtraAttrs();
        if (entity.getExtraAttrs() == null) {
            return;
        }

        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            Map attrMap = new HashMap();
            attrMap.put("funcId", entity.getId());
            attrMap.put("name", entry.getKey());
            attrMap.put("value", entry.getValue());
            super.getSqlSession().insert(findName("saveFuncExtraAttrs"), attrMap);
        }
    }

    /**
     * Top-level functions, whose parentId equals appId, get "/" for all three paths. Otherwise
     * each path is the parent's path plus the parent's own segment; for example, parent 5 with
     * idPath "/" gives "/5/". A parent id that finds no row leaves the paths as they were, and
     * parentId and appId must be non-null.
     */
    private void setParentInfo(AppFunc entity) {
        if (entity.getParentId().longValue() == entity.getAppId().longValue()) {
            entity.setIdPath("/");
            entity.setSnPath("/");
            entity.setNamePath("/");
        } else {
            AppFunc parentFunc = findById(entity.getParentId());
            if (parentFunc != null) {
                entity.setIdPath(parentFunc.getIdPath() + parentFunc.getId() + "/");
                entity.setSnPath(parentFunc.getSnPath() + parentFunc.getSn() + "/");
                entity.setNamePath(parentFunc.getNamePath() + parentFunc.getName() + "/");
            }
        }
    }

    private void saveDefaultField(AppFunc entity) {
        Field appField = null;
        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("SN");
        appField.setRemark("权限编号");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        appField.setLen(20);
        appField.setSortNum(1);
        appField.setType("String");
        appField.setDefaultValue("");
        sysFieldDao.save(appField);

        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("NAME");
        appField.setRemark("权限名称");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        appField.setLen(20);
        appField.setSortNum(1);
        appField.setType("String");
        appField.setDefaultValue("");
        sysFieldDao.save(appField);

        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("STATUS");
        appField.setRemark("权限状态");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        appField.setLen(20);
        appField.setSortNum(1);
        appField.setType("String");
        appField.setDefaultValue("");
        sysFieldDao.save(appField);

        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("INFO");
        appField.setRemark("信息");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        appField.setLen(20);
        appField.setSortNum(1);
        appField.setType("String");
        appField.setDefaultValue("");
        sysFieldDao.save(appField);

    }

    /**
     * Rewrites the stored path prefixes of descendants from the old row's paths and segment to the
     * new ones, e.g. "/5/9/" to "/7/9/" when function 9 moves from parent 5 to parent 7.
     */
    private void moveFunc(AppFunc func, AppFunc oldFunc) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("oldIdPath", oldFunc.getIdPath() + oldFunc.getId() + "/");
        content.put("oldSnPath", oldFunc.getSnPath() + oldFunc.getSn() + "/");
        content.put("oldNamePath", oldFunc.getNamePath() + oldFunc.getName() + "/");

        content.put("newIdPath", func.getIdPath() + func.getId() + "/");
        content.put("newSnPath", func.getSnPath() + func.getSn() + "/");
        content.put("newNamePath", func.getNamePath() + func.getName() + "/");

        content.put("updateTime", new Date());
        super.getSqlSession().update(findName("editChildOrgPath"), content);
    }

    @Override
    public void edit(AppFunc entity) {
        setParentInfo(entity);
        // Read before super.edit, so oldFunc still holds the stored paths and segments that
        // moveFunc rewrites from; the entity's paths were already recomputed just above.
        AppFunc oldFunc = super.findById(entity.getId());
        // Children are repathed when the trimmed name, the sn or the parent changes.
        if (!oldFunc.getName().trim().equals(entity.getName().trim())
                || (entity.getSn() != null && !oldFunc.getSn().equals(entity.getSn()))
                || !oldFunc.getParentId().equals(entity.getParentId())) {
            // A null sn on the entity counts as unchanged, while both names and both parentIds
            // must be non-null for the test above.
            moveFunc(entity, oldFunc);
        }
        super.edit(entity);
        Map<String, String> extAttrMap = getExtAttrs(entity.getId());
        Map<String, String> attrs = entity.getExtraAttrs();
        Set<String> attrNames = new HashSet<String>();
        // A null extra-attribute map leaves the stored attributes as they are.
        if (attrs == null) {
            return;
        }
        // Keys are matched upper-cased against the stored names: a match is updated and anything
        // else is inserted. For example, stored COLOR and SIZE with a new map of {"color"} updates
        // COLOR.
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            Map attrMap = new HashMap();
            attrMap.put("funcId", entity.getId());
            attrMap.put("name", entry.getKey());
            attrMap.put("value", entry.getValue());
            attrNames.add(entry.getKey().toUpperCase());
            if (extAttrMap.containsKey(entry.getKey().toUpperCase())) {
                super.getSqlSession().update(findName("editFuncExtraAttrs"), attrMap);
            } else {
                super.getSqlSession().insert(findName("saveFuncExtraAttrs"), attrMap);
            }
        }
        // Stored names missing from the new map are deleted, so in that example SIZE is removed;
        // an empty new map deletes them all.
        for (Map.Entry<String, String> entry : extAttrMap.entrySet()) {
            if (!attrNames.contains(entry.getKey())) {
                Map attrMap = new HashMap();
                attrMap.put("funcId", entity.getId());
                attrMap.put("name", entry.getKey());
                super.getSqlSession().delete(findName("removeFuncExtraAttrs"), attrMap);
            }
        }
    }

    /**
     * Returns stored attributes keyed by upper-cased NAME, so names that differ only in case
     * collapse to the last row read. Every row needs a non-null NAME, and no rows give an empty
     * map.
     */
    public Map getExtAttrs(Object funcId) {
        List<Map> maps = super.getSqlSession().selectList(findName("findByFuncExtraAttrs"), funcId);
        Map attrMap = new HashMap();
        for (Map map : maps) {
            attrMap.put(map.get("NAME").toString().toUpperCase(), map.get("VALUE"));
        }
        return attrMap;
    }

    /**
     * Loads the row through the base query and attaches its extra attributes only when a row is
     * found.
     */
    @Override
    public AppFunc findById(Object id) {
        AppFunc appFunc = super.findById(id);
        if (appFunc != null) {
            appFunc.setExtraAttrs(getExtAttrs(id));
        }
        return appFunc;
    }

    @Override
    public void removeById(Long id) {
        super.removeById(id);
    }

    /**
     * Each related function gets an empty children list, its attributes and, by a recursive call,
     * its own related functions, so one call loads the whole relation tree below id. The recursion
     * stops only where a function has no relations, so the relations reached from id must not form
     * a cycle. No rows give a new empty list.
     */
    @Override
    public List<AppFunc> findRelationAppFuncsById(Long id) {
        List<AppFunc> list = this.getSqlSession().selectList(findName("findRelationAppFuncsById"), id);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChildren(new ArrayList<>());
                list.get(i).setExtraAttrs(getExtAttrs(list.get(i).getId()));
                List<AppFunc> subFuncs = findRelationAppFuncsById(list.get(i).getId());
                if (subFuncs != null && subFuncs.size() > 0) {
                    list.get(i).setRelationFunc(subFuncs);
                } else {
                    list.get(i).setRelationFunc(new ArrayList<>());
                }
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Each function in the result gets its extra attributes and its full relation tree, which
     * costs an attribute query plus the recursive relation queries per row.
     */
    @Override
    public List<AppFunc> findList(AppFunc entity) {
        List<AppFunc> list = super.findList(entity);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setExtraAttrs(getExtAttrs(list.get(i).getId()));
                list.get(i).setRelationFunc(findRelationAppFuncsById(list.get(i).getId()));
            }
        }
        return list;
    }

    @Override
    public void saveRelationFuncsAdd(AppFuncM entity) {
        // insert the relation only if it does not exist yet
        String checkSql = "SELECT * from IM_APP_FUNC_M where SRC_FUNC_ID = " + entity.getSrcFuncId() + " and  DEST_FUNC_ID = " +entity.getDestFuncId()+ " and DEST_ZD_ID="+entity.getDestZdId();
        if(jdbcDao.findList(checkSql).size()==0){
            // The id comes from getByUIMSEQ. Unlike saveRelationFuncsById, destFuncPath is not
            // computed here, so the entity's own value is written.
            entity.setId((Long) this.getSqlSession().selectOne("getByUIMSEQ"));
            this.getSqlSession().selectList(findName("insertBindAppFuncsById"), entity);
        }

    }

    @Override
    public void removeRelationFuncsAdd(AppFuncM entity) {
        this.getSqlSession().selectList(findName("removeBindAppFuncsById"), entity);
    }


}
