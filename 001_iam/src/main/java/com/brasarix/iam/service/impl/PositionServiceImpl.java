/*
 * Manages positions and the relations around them: sn rules on save and edit, symmetric
 * mutual-exclusion pairs stored through MutexDao, and status switches. Removing positions first
 * detaches every user holding them through UserService. It then clears organization links and
 * exclusion rows with raw SQL, and only then deletes the positions. The lookup methods hand their
 * arguments straight to PositionDao.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.MutexDao;
import com.brasarix.iam.dao.PositionDao;
import com.brasarix.iam.model.im.Mutex;
import com.brasarix.iam.model.im.Position;
import com.brasarix.iam.model.im.PostionFuncModel;
import com.brasarix.iam.model.im.User;
import com.brasarix.iam.model.im.UserPosition;
import com.brasarix.iam.service.PositionService;
import com.brasarix.iam.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 职位管理的Service实现类
 */
@Service("imPositionService")
public class PositionServiceImpl extends BaseServiceImpl<Position, Long> implements PositionService {
    private PositionDao positionDao;
    @Resource
    private MutexDao mutexDao;
    @Resource
    JdbcDao jdbcDao;
    @Resource
    UserService userService;

    @Resource
    public void setPositionDao(PositionDao positionDao) {
        this.positionDao = positionDao;
        this.baseDao = positionDao;
    }

    @Override
    public ResultCode edit(Position entity) {
        Position oldPosition = super.findById(entity.getId());
        // The sn comparison ignores case, so only a change of letter case reaches the base edit.
        if (!oldPosition.getSn().toLowerCase().equals(entity.getSn().toLowerCase())) {
            return new ResultCode(100000002, "岗位编号不允许更新!");
        }
        return super.edit(entity);
    }

    @Override
    public ResultCode save(Position entity) {
        Position condition = new Position();
        condition.setSn(entity.getSn());
        condition.setCompanySn(entity.getCompanySn());
        // Uniqueness is per company: the DAO is queried with sn and company sn together.
        if (positionDao.findByObject(condition) != null) {
            return new ResultCode(100000003, "岗位编号已存在!");
        }
        return super.save(entity);
    }

    /**
     * findAppIds and findAppFuncIds return sets, so each id comes back at most once.
     */
    @Override
    public Set<Long> findAppIds(Long id) {
        return positionDao.findAppIds(id);
    }

    @Override
    public Set<Long> findAppFuncIds(Long id) {
        return positionDao.findAppFuncIds(id);
    }

    @Override
    public PageList findAddMutexPositions(Position entity, Integer curPage, Integer pageSize) {
        return positionDao.findAddMutexPositions(entity, curPage, pageSize);
    }

    @Override
    public PageList findRemoveMutexPositions(Position entity, Integer curPage, Integer pageSize) {
        return positionDao.findRemoveMutexPositions(entity, curPage, pageSize);
    }

    @Override
    public void saveMutexPosition(Long id, ArrayList<Long> positionIds) {
        // One Mutex object is reused for every row, and each pair is written in both directions.
        // Id 7 with [8, null, 9] saves (7,8), (8,7), (7,9) and (9,7); the null is skipped.
        Mutex entity = new Mutex();
        for (Long positionId : positionIds) {
            if (positionId == null) {
                continue;
            }
            entity.setaId(id);
            entity.setbId(positionId);
            mutexDao.save(entity);
            entity.setaId(positionId);
            entity.setbId(id);
            mutexDao.save(entity);
        }
    }

    @Override
    public void removeMutexPosition(Long id, ArrayList<Long> positionIds) {
        // Deletes both directions written by saveMutexPosition, skipping null ids the same way.
        Mutex entity = new Mutex();
        for (Long positionId : positionIds) {
            if (positionId == null) {
                continue;
            }
            entity.setaId(id);
            entity.setbId(positionId);
            mutexDao.removeMutex(entity);
            entity.setaId(positionId);
            entity.setbId(id);
            mutexDao.removeMutex(entity);
        }
    }

    @Override
    public PageList findUserByPostion(User user, Integer curPage, Integer pageSize) {
        return positionDao.findUserByPostion(user, curPage, pageSize);
    }

    @Override
    public List<Position> findPostionByOrgId(Long orgId) {
        return positionDao.findPostionByOrgId(orgId);
    }

    @Override
    public PageList<Position> findOrgBinPositionPage(Position entity, Integer curPage, Integer pageSize) {
        return positionDao.findOrgBinPositionPage(entity, curPage, pageSize);
    }

    /**
     * The whole model is passed to the DAO with no checks here.
     */
    @Override
    public void savePositionApp(PostionFuncModel entity) {
        positionDao.savePositionApp(entity);
    }

    /**
     * 删除岗位,同时需要将所有员工移除该岗位
     */
    @Override
    public ResultCode removeByIds(Long[] ids) {
        // Each position is cleaned up in turn. Its user assignments are read with their org id,
        // user id and type and handed to userCancelPosition as one list. Then its org links, and
        // every exclusion row naming it on either side, are deleted.
        for (Long id : ids) {
            List<Map<String, Object>> maps = jdbcDao
                    .findList("select ORG_ID,USER_ID,TYPE from IM_USER_POSITION where POSITION_ID=" + id);
            List<UserPosition> userPositions = new ArrayList<UserPosition>();
            if (maps != null && maps.size() > 0) {
                for (Map<String, Object> map : maps) {
                    UserPosition model = new UserPosition();
                    model.setPositionId(id);
                    model.setOrgId(Long.valueOf(map.get("ORG_ID").toString()));
                    model.setUserId(Long.valueOf(map.get("USER_ID").toString()));
                    model.setType(Integer.valueOf(map.get("TYPE").toString()));
                    userPositions.add(model);
                }
                // 员工移除岗位
                userService.userCancelPosition(userPositions);
            }
            // 清除组织岗位关联及岗位互斥关系
            jdbcDao.executeSql("DELETE from IM_ORG_POSITION WHERE POSITION_ID=" + id);
            jdbcDao.executeSql("DELETE from IM_MUTEX WHERE A_ID=" + id + " OR B_ID=" + id);
        }
        // Base removal runs for all ids only after every position has been cleaned up, so no
        // position row is deleted while this loop still has links to clear.
        return super.removeByIds(ids);
    }

    @Override
    public void enablePosts(Long[] ids) {
        // A single Position object is reused; status 1 is written for each id, and one log entry
        // is written per id.
        Position position = new Position();
        for (Long id : ids) {
            position.setId(id);
            position.setStatus(1);
            this.positionDao.updateStatus(position);
            this.writerLog("enablePosts", id, id, null);
        }
    }

    @Override
    public void disablePosts(Long[] ids) {
        // Same pattern as enablePosts, with status 2.
        Position position = new Position();
        for (Long id : ids) {
            position.setId(id);
            position.setStatus(2);
            this.positionDao.updateStatus(position);
            this.writerLog("disablePosts", id, id, null);
        }
    }
}
