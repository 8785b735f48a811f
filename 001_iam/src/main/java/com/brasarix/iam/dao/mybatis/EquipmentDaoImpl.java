/*
 * Stores equipment as a base row plus a row of extra attributes in a table named by the
 * equipment's type; save, edit and findById each look that table name up through equipmentTypeDao.
 * Equipment-user links are written, removed and paged through statements in the imEquipmentUser
 * namespace.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.EquipmentDao;
import com.brasarix.iam.dao.EquipmentTypeDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.model.im.Equipment;
import com.brasarix.iam.model.im.EquipmentUser;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class EquipmentDaoImpl extends BaseDaoImpl<Equipment, Long> implements EquipmentDao {
    @Resource
    @Lazy
    private SysFieldDao sysFieldDao;

    @Resource
    private EquipmentTypeDao equipmentTypeDao;

    /**
     * The extra-attribute map must be non-null. It gets an "ID" entry set to the id the entity
     * holds after the insert, and the whole map becomes the row written into the type's table.
     */
    @Override
    public void save(Equipment entity) {
        super.save(entity);
        Map<String, Object> equipmentMap = new HashMap<>();
        equipmentMap.put("tableName", equipmentTypeDao.findById(entity.getEquipmentTypeId()).getTableName());
        entity.getExtraAttrs().put("ID", entity.getId());
        equipmentMap.put("attrMap", entity.getExtraAttrs());
        this.getSqlSession().insert(findName("saveEquipmentExtraAttrs"), equipmentMap);
    }

    /**
     * An empty extra-attribute map skips the type-table update; the base row is updated either
     * way.
     */
    @Override
    public void edit(Equipment entity) {
        super.edit(entity);
        if (entity.getExtraAttrs().size() > 0) {
            Map<String, Object> equipmentMap = new HashMap<>();
            equipmentMap.put("tableName", equipmentTypeDao.findById(entity.getEquipmentTypeId()).getTableName());
            equipmentMap.put("id", entity.getId());
            equipmentMap.put("attrMap", entity.getExtraAttrs());
            this.getSqlSession().update(findName("editEquipmentExtraAttrs"), equipmentMap);
        }
    }

    /**
     * Always sets updateTime to now, unlike BaseDaoImpl.edit, which fills it only when it is null.
     */
    @Override
    public void updateStatus(Equipment equipment) {
        equipment.setUpdateTime(new Date());
        super.getSqlSession().update(findName("updateStatus"), equipment);
    }

    /**
     * Replaces the entity's extra attributes with the single row read for this id from the table
     * of the equipment's type.
     */
    @Override
    public Equipment findById(Object id) {
        Equipment equipment = super.findById(id);
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("equipmentTypeTableName",
                equipmentTypeDao.findById(equipment.getEquipmentTypeId()).getTableName());
        conditions.put("equipmentId", id);
        equipment.setExtraAttrs((Map) this.getSqlSession().selectOne(findName("findEquipmentExtraAttrsById"),
                conditions));
        return equipment;
    }

    @Override
    public void saveEquipmentUser(EquipmentUser entity) {
        super.getSqlSession().insert("imEquipmentUser.insert", entity);
    }

    @Override
    public void removeEquipmentUser(EquipmentUser entity) {
        super.getSqlSession().delete("imEquipmentUser.remove", entity);
    }

    /**
     * Same count-then-page flow as BaseDaoImpl.findPage, run on the imEquipmentUser statements.
     */
    @Override
    public PageList findEquipmentUserList (EquipmentUser eu, Integer page, Integer limit){
        PageModel model = new PageModel(eu, page,limit);
        Integer totalcount = Integer.valueOf(this.getSqlSession().selectOne("imEquipmentUser.findCount",
                model).toString());

        PageList<EquipmentUser> pageList = new PageList<>();
        pageList.setTotalcount(totalcount);
        pageList.setPageSize(limit);
        pageList.setCurrentPage(page);

        if (totalcount > 0) {
            List<EquipmentUser> list = this.getSqlSession().selectList("imEquipmentUser.findPage",model);
            pageList.setDataList(list);
        }
        return pageList;
    }
}
