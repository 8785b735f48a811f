/*
 * Spring service for user to org links. auth replaces a user's whole org set: it deletes all the
 * user's rows by SQL, inserts one link per org id not already present, logs, then reloads and
 * re-saves the user. auth2 adds users to an org without deleting, and clearAuth2 deletes the named
 * user links of one org. Ids arrive as strings and are parsed with Long.valueOf.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.OrgDao;
import com.brasarix.iam.dao.UserDao;
import com.brasarix.iam.dao.UserMultiOrgDao;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserMultiOrg;
import com.brasarix.iam.service.JdbcService;
import com.brasarix.iam.service.UserMultiOrgService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("userMultiOrgService")
public class UserMultiOrgServiceImpl extends BaseServiceImpl<UserMultiOrg, Long> implements UserMultiOrgService {

    private UserMultiOrgDao userMultiOrgDao;
    @Resource
    private JdbcService jdbcService;
    @Resource
    private UserDao userDao;
    @Resource
    private OrgDao orgDao;


    @Resource
    public void setUserMultiOrgDao(UserMultiOrgDao userMultiOrgDao) {
        this.userMultiOrgDao = userMultiOrgDao;
        this.baseDao = userMultiOrgDao;
    }

    @Override
    public List<Org> findOrgByUserId(Long userId) {
        return userMultiOrgDao.findOrgByUserId(userId);
    }

    @Override
    public List<User> findUserByOrgId(Long orgId) {
        return userMultiOrgDao.findUserByOrgId(orgId);
    }

    @Override
    public ResultCode auth(Long userId, List<String> ids) {

        //清除用户下所有机构
        jdbcService.executeSql("DELETE FROM IM_USER_MULTI_ORG WHERE USER_ID=" + userId);

        // A non-numeric entry throws NumberFormatException here, after the delete above has
        // already run; findByObject skips any link that is already present.
        for (int i = 0; i < ids.size(); i++) {
            long orgId = Long.valueOf(ids.get(i));
            UserMultiOrg model = new UserMultiOrg();
            model.setUserId(userId);
            model.setOrgId(orgId);

            UserMultiOrg cheackmodel = findByObject(model);
            if (cheackmodel == null) {
                super.save(model);
            }
        }

        //添加操作日志 ps:操作成员multiOrg
        writerLog("multiorg", userId, new User(), null);

        //更新用户信息
        User u = userDao.findById(userId);
        // The user is loaded and saved back unchanged, so the edit path runs for it once its org
        // links have been replaced.
        userDao.edit(u);

        return new ResultCode(100000001);
    }

    @Override
    public ResultCode auth2(Long orgId, List<String> ids) {

        for (int i = 0; i < ids.size(); i++) {
            long userId = Long.valueOf(ids.get(i));
            UserMultiOrg model = new UserMultiOrg();
            model.setUserId(userId);
            model.setOrgId(orgId);

            UserMultiOrg cheackmodel = findByObject(model);
            if (cheackmodel == null) {
                super.save(model);
            }
        }
        // As in auth, the org is reloaded and saved unchanged after its links are added.
        Org o = orgDao.findById(orgId);
        orgDao.edit(o);
        return new ResultCode(100000001);
    }

    @Override
    public ResultCode clearAuth2(Long orgId, List<String> ids) {

        // One DELETE runs per user id; nothing is inserted and, unlike auth2, the org is not
        // re-saved.
        for (int i = 0; i < ids.size(); i++) {
            long userId = Long.valueOf(ids.get(i));

            jdbcService.executeSql("DELETE FROM IM_USER_MULTI_ORG WHERE ORG_ID=" + orgId + " AND USER_ID=" + userId);
        }


        return new ResultCode(100000001);
    }


}
