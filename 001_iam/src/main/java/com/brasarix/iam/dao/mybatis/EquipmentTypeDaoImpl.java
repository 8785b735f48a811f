package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.EquipmentTypeDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.model.im.EquipmentType;
import com.brasarix.iam.model.sys.Field;

import java.sql.Connection;
import java.sql.Statement;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Repository;

@Repository
public class EquipmentTypeDaoImpl extends BaseDaoImpl<EquipmentType, Long> implements EquipmentTypeDao {
    @Resource
    @Lazy
    private SysFieldDao sysFieldDao;

    /**
     * The one-argument save always creates the backing table as well.
     */
    @Override public void save(EquipmentType entity) {
        save(entity, true);
    }

    /**
     * The type row is stored first because the default fields below are attached to
     * entity.getId().
     */
    @Override public void save(EquipmentType entity, boolean isCreateTable) {
        super.save(entity);
        // 创建设备类型对应的表
        if (isCreateTable) {
            // The same isCreateTable flag is also passed to every default field save.
            createTable(entity.getTableName());
        }
        // 添加设备类型固定字段
        addDefaultField(entity.getId(), isCreateTable);
    }

    /**
     * One Field object is reused for all five saves, so every property carries over unless set
     * again. isBasic, objId and sortNum 1 stay the same for all five.
     */
    private void addDefaultField(Long equipmentTypeId, boolean isCreateTable) {
        Field equipmentField = new Field();
        equipmentField.setIsBasic(Field.BASIC_FIELD_YES);
        equipmentField.setObjId(equipmentTypeId);
        equipmentField.setSortNum(1);

        equipmentField.setName("EQUIPMENT_SN");
        equipmentField.setRemark("设备编号");
        equipmentField.setLen(20);
        equipmentField.setInputType("text");
        equipmentField.setType(String.class.getSimpleName());
        equipmentField.setIsPortalEdit(1);
        equipmentField.setIsRequired(2);
        equipmentField.setIsUnique(2);
        sysFieldDao.save(equipmentField, isCreateTable);

        equipmentField.setRemark("设备标识");
        equipmentField.setName("EQUIPMENT_TOKEN");
        equipmentField.setLen(20);
        equipmentField.setInputType("text");
        equipmentField.setType(String.class.getSimpleName());
        equipmentField.setIsPortalEdit(1);
        equipmentField.setIsRequired(2);
        equipmentField.setIsUnique(2);
        sysFieldDao.save(equipmentField, isCreateTable);

        equipmentField.setRemark("设备来源");
        equipmentField.setName("EQUIPMENT_SOURCE");
        equipmentField.setLen(32);
        equipmentField.setInputType("text");
        equipmentField.setType(String.class.getSimpleName());
        equipmentField.setIsPortalEdit(1);
        equipmentField.setIsRequired(2);
        equipmentField.setIsUnique(2);
        sysFieldDao.save(equipmentField, isCreateTable);

        equipmentField.setRemark("设备状态");
        equipmentField.setName("EQUIPMENT_STATUS");
        equipmentField.setLen(3);
        equipmentField.setInputType("text");
        equipmentField.setType(Integer.class.getSimpleName());
        // Only EQUIPMENT_STATUS gets the default "1". It stays on the shared object until USERID
        // clears it.
        equipmentField.setDefaultValue("1");
        equipmentField.setIsPortalEdit(1);
        equipmentField.setIsRequired(2);
        equipmentField.setIsUnique(2);
        sysFieldDao.save(equipmentField, isCreateTable);

        equipmentField.setRemark("设备管理员ID");
        equipmentField.setName("USERID");
        equipmentField.setLen(18);
        equipmentField.setInputType("text");
        equipmentField.setType(Long.class.getSimpleName());
        equipmentField.setDefaultValue(null);
        equipmentField.setIsPortalEdit(1);
        equipmentField.setIsRequired(2);
        equipmentField.setIsUnique(2);
        sysFieldDao.save(equipmentField, isCreateTable);
    }

    /**
     * The new table starts with only an ID INT primary key column. A failure is printed and
     * rethrown, so save stops after the type row was written. The statement is closed here; the
     * connection belongs to the session.
     */
    private void createTable(String tableName) {
        Connection con = super.getSqlSession().getConnection();
        Statement st = null;
        try {
            st = con.createStatement();
            // 创建设备表
            st.execute("create table " + tableName + "(ID INT primary key)");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            JdbcUtils.closeStatement(st);
        }
    }

    /**
     * Only delegates, so the table and field rows stay.
     */
    @Override
    public void removeById(Long id) {
        super.removeById(id);
    }
}
