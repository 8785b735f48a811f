package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.EquipmentTypeDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.dao.UserTypeDao;
import com.brasarix.iam.model.im.EquipmentType;
import com.brasarix.iam.model.im.UserType;
import com.brasarix.iam.model.sys.Field;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Repository;

/**
 * Field DAO. Non-basic fields also get a varchar column on the table of their owning user type or
 * equipment type.
 */
@Repository
public class SysFieldDaoImpl extends BaseDaoImpl<Field, Long> implements SysFieldDao
{
    /**
     * Injected as lazy proxies, so the target bean is resolved on first call.
     */
    @Resource
    @Lazy
    private UserTypeDao      userTypeDao;
    @Resource
    @Lazy
    private EquipmentTypeDao equipmentTypeDao;

    @Override
    public void save(Field entity)
    {
        save(entity, true);
    }

    /**
     * When isCreateField is false, only the metadata row is stored. objId is tried as a user type
     * first and as an equipment type otherwise. Basic fields never get a column.
     */
    @Override
    public void save(Field entity, boolean isCreateField)
    {
        super.save(entity);
        if (!isCreateField)
        {
            return;
        }
        UserType userType = userTypeDao.findById(entity.getObjId());
        if (userType != null && entity.getIsBasic() != Field.BASIC_FIELD_YES)
        {
            // For example, len 50 gives "ALTER TABLE t ADD name varchar(50)".
            addTableField(userType.getTableName(), entity.getName(), "varchar", entity.getLen());
        }
        else
        {
            EquipmentType equipment = equipmentTypeDao.findById(entity.getObjId());
            if (equipment != null && entity.getIsBasic() != Field.BASIC_FIELD_YES)
            {
                addTableField(equipment.getTableName(), entity.getName(), "varchar", entity.getLen());
            }
        }
    }

    @Override
    public void removeById(Long id)
    {
        // The field is read before the delete so its owner and name are still known. The id must
        // exist.
        Field userField = findById(id);
        UserType userType = userTypeDao.findById(userField.getObjId());
        super.removeById(id);
        // Basic fields have no column of their own: save adds one only for the others.
        if (userType != null && userField.getIsBasic() != Field.BASIC_FIELD_YES)
        {
            dropTableField(userType.getTableName(), userField.getName());
        }
        else
        {
            EquipmentType equipment = equipmentTypeDao.findById(userField.getObjId());

            if (equipment != null && userField.getIsBasic() != Field.BASIC_FIELD_YES)
            {
                dropTableField(equipment.getTableName(), userField.getName());
            }
        }
    }

    /**
     * Identifiers cannot be bound as parameters, so names are checked and then concatenated. Any
     * failure is rethrown unchecked. Only the statement is closed, because the connection belongs
     * to the session.
     */
    private void addTableField(String tableName, String fieldName, String fieldType, int length)
    {
        Connection con = super.getSqlSession().getConnection();
        PreparedStatement st = null;
        try
        {
            checkIdentifier(con, tableName);
            checkIdentifier(con, fieldName);
            String sql = "ALTER TABLE " + tableName + " ADD " + fieldName + " " + fieldType + "(" + length + ")";
            st = con.prepareStatement(sql);
            st.executeUpdate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            JdbcUtils.closeStatement(st);
        }
    }

    private void dropTableField(String tableName, String fieldName)
    {
        Connection con = super.getSqlSession().getConnection();
        PreparedStatement st = null;
        try
        {
            checkIdentifier(con, tableName);
            checkIdentifier(con, fieldName);
            String sql = "alter table " + tableName + " drop column " + fieldName;
            st = con.prepareStatement(sql);
            st.executeUpdate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            JdbcUtils.closeStatement(st);
        }
    }

    /**
     * Accepts letters, digits, '_', '.' and the driver's extra name characters. Rejects null,
     * empty and anything else. For example, "user_ext.phone" passes and "a b" fails.
     */
    private static void checkIdentifier(Connection con, String name) throws SQLException
    {
        if (name == null || name.isEmpty())
        {
            throw new IllegalArgumentException("invalid identifier: " + name);
        }
        String extra = con.getMetaData().getExtraNameCharacters();
        for (char c : name.toCharArray())
        {
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && (extra == null || extra.indexOf(c) < 0))
            {
                throw new IllegalArgumentException("invalid identifier: " + name);
            }
        }
    }
}
