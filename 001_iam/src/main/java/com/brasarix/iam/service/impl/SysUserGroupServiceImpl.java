/*
 * Spring service for UserGroup records that adds a lookup by sn and two batch status changes to
 * the inherited operations. Both batch methods reuse one UserGroup, setting id and status on each
 * pass and calling updatesfyx once per id.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.SysUserGroupDao;
import com.brasarix.iam.model.sys.UserGroup;
import com.brasarix.iam.service.SysUserGroupService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysUserGroupService")
public class SysUserGroupServiceImpl extends BaseServiceImpl<UserGroup, Long> implements SysUserGroupService {

    private SysUserGroupDao sysUserGroupDao;

    @Resource
    public void setSysUserGroupDao(SysUserGroupDao sysUserGroupDao) {
        this.sysUserGroupDao = sysUserGroupDao;
        this.baseDao = sysUserGroupDao;
    }

    @Override
    public List<UserGroup> findBySn(String groupSn) {
        return sysUserGroupDao.findBySn(groupSn);
    }

	/**
	 * A null ids array throws NullPointerException in the loop, and an empty one makes no DAO
	 * call. Here status 2 is written; sfyxStartUp writes status 1.
	 */
	@Override
	public void sfyxStop(Long[] ids) {
		UserGroup userGroup = new UserGroup();	        
	        for(Long id :ids){
	        	userGroup.setId(id);
	        	userGroup.setStatus(2);	      
	        	sysUserGroupDao.updatesfyx(userGroup);
	        }
	}

	@Override
	public void sfyxStartUp(Long[] ids) {
		UserGroup userGroup = new UserGroup();	        
        for(Long id :ids){
        	userGroup.setId(id);
        	userGroup.setStatus(1);	      
        	sysUserGroupDao.updatesfyx(userGroup);
        }
		
	}

}
