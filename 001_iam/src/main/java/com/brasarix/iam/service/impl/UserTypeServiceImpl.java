package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.UserTypeDao;
import com.brasarix.iam.model.im.UserType;
import com.brasarix.iam.service.UserTypeService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("imUserTypeService")
public class UserTypeServiceImpl extends BaseServiceImpl<UserType, Long> implements UserTypeService {

    private UserTypeDao userTypeDao;
    @Resource
    private JdbcDao jdbcDao;

    @Resource
    public void setUserTypeDao(UserTypeDao userTypeDao) {
        this.userTypeDao = userTypeDao;
        this.baseDao = userTypeDao;
    }

    /**
     * A single type that still has users refuses the whole batch.
     */
    @Override
    public ResultCode removeByIds(Long[] ids) {

        UserType type;
        String tableName;
        // Every type is checked before any table is dropped: DROP TABLE commits, so a refusal
        // found after it could not undo the earlier drops.
        for(Long id : ids){

            //是否存在用户关联
            type = super.findById(id);

            List<?> list = jdbcDao.findList("select ID from IM_USER where USER_TYPE_ID="+id);
            // The first type found with users ends the check, and the message names that type's
            // remark.
            if(list.size() > 0){
                return new ResultCode(100000002, "当前用户类型["+type.getRemark()+"]存在用户关联，不允许删除此类型.");
            }
        }
        for(Long id : ids){
            // The table name is read before the row is removed, because the name is lost once the
            // row is gone.
            tableName = super.findById(id).getTableName();
            jdbcDao.executeSql("DROP TABLE "+tableName);
            userTypeDao.removeById(id);
        }

        return new ResultCode(100000001);
    }

    @Override
    public ResultCode save(UserType entity) {

        // The duplicate probe matches tableName and companySn with isControl false. A matching
        // type with isControl true does not block the save.
        UserType type = new UserType();
        type.setTableName(entity.getTableName());
        type.setIsControl(false);
        type.setCompanySn(entity.getCompanySn());
        type = userTypeDao.findByObject(type);
        if(type != null){
            return new ResultCode(100000003, "用户类型已存在!");
        }

        return super.save(entity);
    }

    /**
     * The table name goes into DDL and queries as an identifier, so an edit takes only a plain
     * name, as the save does when it creates the table.
     */
    @Override
    public ResultCode edit(UserType entity) {
        // A null name skips the check. For example, "user_2" passes, while "2user" and "a-b" are
        // refused.
        if(entity.getTableName() != null && !entity.getTableName().matches("[\\p{L}_][\\p{L}\\p{Nd}_]*")){
            return new ResultCode(100000002, "表名只能由字母、数字和下划线组成!");
        }
        return super.edit(entity);
    }
}
