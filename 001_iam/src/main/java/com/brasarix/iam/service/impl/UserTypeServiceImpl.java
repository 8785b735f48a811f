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

    @Override
    public ResultCode removeByIds(Long[] ids) {

        UserType type;
        String tableName;
        for(Long id : ids){

            //是否存在用户关联
            type = super.findById(id);
            tableName = type.getTableName();

            List<?> list = jdbcDao.findList("select ID from IM_USER where USER_TYPE_ID="+id);
            if(list.size() > 0){
                return new ResultCode(100000002, "当前用户类型["+type.getRemark()+"]存在用户关联，不允许删除此类型.");
            }

            jdbcDao.executeSql("DROP TABLE "+tableName);
            userTypeDao.removeById(id);
        }

        return new ResultCode(100000001);
    }

    @Override
    public ResultCode save(UserType entity) {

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
}
