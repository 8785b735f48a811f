package com.brasarix.iam.service;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.cam.ResultCode;

import java.util.List;

/**
 * Common contract for every service here. T is the entity and PK is its id type, Long for most and
 * String for SsoCacheService.
 */
public interface BaseService<T, PK> {

    /**
     * 获取sequnceId，该id偌保存必须使用
     *
     * @return
     */
    public String getSeqId();

    /**
     * 数据库新增
     *
     * @param entity
     * @return
     */
    public abstract ResultCode save(T entity);

    /**
     * 根据ID批量删除 同时批量删除数据同步
     *
     * @param ids
     * @return
     */
    public abstract ResultCode removeByIds(PK[] ids);

    /**
     * 数据库更新
     *
     * @param entity
     */
    public abstract ResultCode edit(T entity);

    /**
     * id查询
     *
     * @param id
     * @return
     */
    public abstract T findById(PK id);

    /**
     * 对象查询
     *
     * @param entity
     * @return
     */
    public abstract T findByObject(T entity);

    /**
     * 列表查询
     *
     * @param entity
     * @return
     */
    public abstract List<T> findList(T entity);

    /**
     * Takes no filter, unlike findList.
     */
    public List<T> findAll();


    /**
     * 分页
     *
     * @param search
     * @param pageNum
     * @param pageSize
     * @return
     */
    public abstract PageList<T> findPage(T search, Integer pageNum, Integer pageSize);

    /**
     * 批量重新发送
     *
     * @param ids
     */
    void restSync(PK[] ids);
    
    /**
     * 批量更新同步
     * 
     * @param ids
     */
    void updateSync(PK[] ids);
}
