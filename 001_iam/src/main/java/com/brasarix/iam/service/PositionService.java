package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.im.Position;
import com.brasarix.iam.model.im.PostionFuncModel;
import com.brasarix.iam.model.im.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Position operations. App and function lookups return Sets, so ids do not repeat. The mutex
 * methods require an ArrayList, not any List.
 */
public interface PositionService extends BaseService<Position, Long> {

    /**
     * 查询岗位所绑定的应用
     *
     * @param id
     * @return
     */
    Set<Long> findAppIds(Long id);

    /**
     * 查询岗位所绑定的功能
     *
     * @param id
     * @return
     */
    Set<Long> findAppFuncIds(Long id);

    /**
     * 查询添加互斥岗位列表
     *
     * @param search
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageList findAddMutexPositions(Position search, Integer pageNum, Integer pageSize);

    /**
     * 查询移除互斥岗位列表
     *
     * @param search
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageList findRemoveMutexPositions(Position search, Integer pageNum, Integer pageSize);

    /**
     * 岗位绑定互斥岗位
     *
     * @param id
     * @param mutexIds
     */
    void saveMutexPosition(Long id, ArrayList<Long> mutexIds);

    /**
     * 岗位解绑互斥岗位
     *
     * @param id
     * @param mutexIds
     */
    void removeMutexPosition(Long id, ArrayList<Long> mutexIds);

    /**
     * 查询岗位下的用户
     *
     * @param user
     * @return
     */
    PageList findUserByPostion(User user, Integer pageNum, Integer pageSize);

    /**
     * 岗位列表展示
     */
    List<Position> findPostionByOrgId(Long orgId);

    /**
     * The typed counterpart of the org-app paging in AppService, for positions.
     */
    PageList<Position> findOrgBinPositionPage(Position position, Integer pageNum, Integer pageSize);
    /**
     * 保存岗位关联的应用 及应用的功能
     * @param postionFuncModel
     */
    void savePositionApp(PostionFuncModel postionFuncModel);

    /**启用岗位
     * @param ids 岗位id数组
     */
    void enablePosts(Long[] ids);

    /* 停用岗位
     * @param ids 岗位id数组
     */
    void disablePosts(Long[] ids);
}
